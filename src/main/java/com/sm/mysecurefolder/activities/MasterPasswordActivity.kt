/*
 * Runs the screen where the user creates or verifies a four-digit master PIN on an on-screen
 * keypad. Intent extras and the stored "is_master_password_set" flag choose the mode. In create
 * mode the first four digits go into password and the next four into confirm. In verify mode every
 * entry goes into confirm and is checked against the stored "master_password". onDigitPressed
 * counts digits, fills the dots and progress bar, and at four digits calls confirmPassword. A
 * delayed step then picks the next phase from the buffers that remain. confirmPassword either
 * saves the PIN, clears a chosen lock flag, or sets a result before navigating or finishing.
 */
package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.databinding.ActivityMasterPasswordBinding
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import res.AnimIds
import app.res.ColorIds
import app.res.DrawableIds
import app.res.IdIds
import res.LayoutIds
import app.res.StringIds
import app.storage.StorageConfig
import app.storage.vibrate

/**
 * Extends BillingBaseActivity with a view-binding inflater and handles keypad clicks itself, so
 * one onClick routes every key.
 */
class MasterPasswordActivity :
    BillingBaseActivity<ActivityMasterPasswordBinding>(ActivityMasterPasswordBinding::inflate), CompletionListener,
    View.OnClickListener {

    /**
     * Set to true only when a failed create-mode confirmation restarts entry; nothing in this
     * class reads it.
     */
    private var cleared = false
    /**
     * Taken from the fromPatternKey extra; after a new PIN is saved, it marks the pattern as set
     * and opens MainActivity.
     */
    private var isPatternFlow: Boolean = false
    private var hasActionExtra: Boolean = false

    /**
     * These four flags come from the "forgot" extras, and each asks for a lock type to be reset
     * once the PIN matches; confirmPassword checks them in declaration order, so the first true
     * one wins.
     */
    private var changePattern = false
    private var changePin = false
    private var changePassword = false
    private var changeSecurityType = false

    /**
     * Set from the fromActivityKey extra; at most one of the three is true, and launchedFromExtra
     * records that any of them matched.
     */
    private var fromApps = false
    private var fromResultOnly = false
    private var toSecurityTypes = false
    private var launchedFromExtra: Boolean = false

    /**
     * Taken from the fromFlashKey extra; only used when toSecurityTypes is also true, to go
     * straight to MainActivity instead of SecurityTypesActivity.
     */
    private var openMainAfter = false
    private var isMasterPasswordSet = false
    /**
     * Fixed PIN length; the progress bar adds 25 per digit, so four digits reach 100.
     */
    private val passLength = 4
    /**
     * In create mode, password holds the first entry and confirm holds the repeat; in verify mode
     * only confirm is filled.
     */
    private var password = StringBuilder()
    private var confirm = StringBuilder()
    private var enteredDigitsCount = 0
    /**
     * Chooses which buffer appendDigit, resetEntry and deleteDigit work on; it starts true in
     * verify mode.
     */
    private var isConfirming = false
    /**
     * Must run after binding exists, because besides reading extras it also switches the title
     * texts for create or verify mode.
     */
    private fun readIntentExtras() {
        changePattern = intent.getBooleanExtra(StorageConfig.forgotPatternKey, false)
        changePin = intent.getBooleanExtra(StorageConfig.forgotPinKey, false)
        changePassword = intent.getBooleanExtra(StorageConfig.forgotPasswordKey, false)
        changeSecurityType = intent.getBooleanExtra(StorageConfig.forgotFingerKey, false)
        openMainAfter = intent.getBooleanExtra(StorageConfig.fromFlashKey, false)
        isPatternFlow = intent.getBooleanExtra(StorageConfig.fromPatternKey, false)
        hasActionExtra = intent.hasExtra(StorageConfig.securityTypesKey)
        isMasterPasswordSet = AppPref.getInstance().getValue("is_master_password_set", false)
        // A missing extra gives null, which matches none of the branches, so all three source
        // flags stay false.
        val sourceActivity = intent.extras?.get(StorageConfig.fromActivityKey) as String?
        when {
            sourceActivity == getString(StringIds.fromAppsScreen) -> {
                fromApps = true
                launchedFromExtra = true
            }

            sourceActivity == getString(StringIds.fromResultScreen) -> {
                fromResultOnly = true
                launchedFromExtra = true
            }

            sourceActivity == getString(StringIds.securityTypes) -> {
                toSecurityTypes = true
                launchedFromExtra = true
            }
        }

        // setupPinKeypadVisibility hides all five texts first, then only the set for the current
        // mode is shown again.
        if (!isMasterPasswordSet) {
            setupPinKeypadVisibility()
            binding.pinLayout.tvTitle.visibility = View.VISIBLE
            binding.pinLayout.tvSubtitle.visibility = View.VISIBLE
        } else {
            // Verify mode skips the first-entry phase, so the first four digits are compared
            // against the stored PIN right away.
            isConfirming = true
            setupPinKeypadVisibility()
            binding.pinLayout.verifyTitle.visibility = View.VISIBLE
            binding.pinLayout.verifyIcon.visibility = View.VISIBLE
            binding.pinLayout.verifyMessage.visibility = View.VISIBLE
        }
    }
    private fun setupToolbar() {
        AppDatabase.getDatabase()
        binding.toolbar.titleText.visibility = View.GONE
        binding.toolbar.iconMenu.visibility = View.GONE
        binding.toolbar.iconBack.visibility = View.VISIBLE
    }

    /**
     * Order matters: listeners are bound before readIntentExtras changes any visibility, and
     * readIntentExtras uses binding views.
     */
    private fun initialize() {
        setupToolbar()
        bindKeyListeners()
        readIntentExtras()
    }

    /**
     * Digits are stored as characters, so entering 1, 2, 3, 4 gives the string "1234".
     */
    private fun appendDigit(value: Int) {
        if (isConfirming) {
            confirm.append(value)
        } else {
            password.append(value)
        }
    }

    /**
     * Empties all four dots and the progress bar without touching either buffer; resetEntry and
     * the delayed step in onDigitPressed handle the buffers.
     */
    private fun resetKeyIndicators() {
        binding.pinLayout.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.progressBar.progress = 0f
        clearKeyBackgrounds()
    }

    /**
     * Maps a single digit character back to its key view; any other string is ignored.
     */
    private fun highlightKey(key: String) {
        when (key) {
            "0" -> flashKey(binding.pinLayout.tvKey0)
            "1" -> flashKey(binding.pinLayout.tvKey1)
            "2" -> flashKey(binding.pinLayout.tvKey2)
            "3" -> flashKey(binding.pinLayout.tvKey3)
            "4" -> flashKey(binding.pinLayout.tvKey4)
            "5" -> flashKey(binding.pinLayout.tvKey5)
            "6" -> flashKey(binding.pinLayout.tvKey6)
            "7" -> flashKey(binding.pinLayout.tvKey7)
            "8" -> flashKey(binding.pinLayout.tvKey8)
            "9" -> flashKey(binding.pinLayout.tvKey9)
        }
    }

    /**
     * For example, in create mode password "1234" and confirm "1234" match, so the PIN is saved.
     * If confirm is "1235", both buffers are cleared and entry starts over.
     */
    private fun confirmPassword(masterPasswordValue: String) {
        if (masterPasswordValue == confirm.toString()) {
            binding.pinLayout.progressBar.progressBarColor = ContextCompat.getColor(this, ColorIds.success)
            // These flags mean the PIN already exists and only had to be verified, so the stored
            // PIN is left unchanged and every branch ends with finish().
            if (changePattern || changePin || changePassword || changeSecurityType || fromApps || fromResultOnly) {
                when {
                    changePattern -> {
                        // Clearing the pattern flag before opening PatternActivity with
                        // resetPasswordKey makes that screen treat the pattern as not set.
                        AppPref.getInstance().setValue("is_pattern_set", false)
                        val intent = Intent(this, PatternActivity::class.java).putExtra(StorageConfig.resetPasswordKey, true)
                        navigateToDifferentScreen(intent)
                    }

                    changePin -> {
                        AppPref.getInstance().setValue("is_pin_set", false)
                        val intent = Intent(this, PinActivity::class.java).putExtra(StorageConfig.resetPasswordKey, true)
                        navigateToDifferentScreen(intent)
                    }

                    changePassword -> {
                        AppPref.getInstance().setValue("is_password_set", false)
                        val intent = Intent(this, PasswordActivity::class.java).putExtra(StorageConfig.resetPasswordKey, true)
                        navigateToDifferentScreen(intent)
                    }

                    changeSecurityType -> {
                        AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", getString(StringIds.securityTypes))
                        navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                    }

                    // The same intent is used both as the activity result and to start
                    // AppsActivity, so the caller gets actionDone=true either way.
                    fromApps -> {
                        val returnIntent = Intent(this, AppsActivity::class.java)
                        returnIntent.putExtra("actionDone", true)
                        setResult(RESULT_OK, returnIntent)
                        navigateToDifferentScreen(returnIntent)
                    }

                    fromResultOnly -> {
                        val resultIntent = Intent()
                        resultIntent.putExtra("actionDone", true)
                        setResult(RESULT_OK, resultIntent)
                    }
                }
                finish()
            } else {
                // Reached both when creating and when verifying with no reset flag; in verify mode
                // the matched value equals the stored one, so rewriting it keeps it the same.
                AppPref.getInstance().setValue("master_password", confirm.toString())
                AppPref.getInstance().setValue("is_master_password_set", true)

                if (toSecurityTypes) {
                    if (openMainAfter) {
                        navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                        finish()
                    } else {
                        navigateToDifferentScreen(Intent(this, SecurityTypesActivity::class.java))
                        finish()
                    }
                } else if (isPatternFlow) {
                    AppPref.getInstance().setValue("is_pattern_set", true)
                    AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", getString(StringIds.securityTypePattern))
                    navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                } else {
                    // Default case: return actionDone=true to the caller and close.
                    val resultIntent = Intent()
                    resultIntent.putExtra("actionDone", true)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        } else {
            binding.pinLayout.tvError.visibility = View.VISIBLE
            binding.pinLayout.dotsContainer.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    AnimIds.shake
                )
            )
            vibrate()
            binding.pinLayout.tvError.text = getString(StringIds.passwordNotMatch)
            // Both buffers are cleared and isConfirming is reset, so the delayed step in
            // onDigitPressed sees an empty password. It restarts create mode, or in verify mode
            // sets isConfirming back to true.
            confirm.clear()
            password.clear()
            isConfirming = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    /**
     * When no known source extra was given, pressing back still reports RESULT_OK with
     * actionDone=true. Screens launched with a known source get the default back behaviour and no
     * result set here.
     */
    override fun onBackPressed() {
        if (!launchedFromExtra) {
            val resultIntent = Intent()
            resultIntent.putExtra("actionDone", true)
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupPinKeypadVisibility() {
        binding.pinLayout.tvTitle.visibility = View.GONE
        binding.pinLayout.tvSubtitle.visibility = View.GONE
        binding.pinLayout.verifyTitle.visibility = View.GONE
        binding.pinLayout.verifyIcon.visibility = View.GONE
        binding.pinLayout.verifyMessage.visibility = View.GONE
    }

    /**
     * Clears every key first so only one key shows the pressed drawable, then restores this key's
     * colour after 200 ms.
     */
    private fun flashKey(key: AppCompatTextView) {
        clearKeyBackgrounds()
        key.background = ContextCompat.getDrawable(this, DrawableIds.keyPressed)
        key.postDelayed({ key.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground)) }, 200)
    }

    private fun clearKeyBackgrounds() {
        binding.pinLayout.tvKey1.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey2.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey3.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey4.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey5.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey6.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey7.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey8.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey9.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
        binding.pinLayout.tvKey0.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground))
    }

    /**
     * Clears only the active buffer, so pressing Clear during confirmation keeps the first entry.
     */
    private fun resetEntry() {
        enteredDigitsCount = 0
        binding.pinLayout.progressBar.progress = 0f

        if (isConfirming) {
            confirm.clear()
        } else {
            password.clear()
        }

        resetKeyIndicators()
    }

    /**
     * The guard stops deletion when nothing has been entered in the current phase. Because
     * enteredDigitsCount is the number of digits, count minus one is the index of the last digit.
     * For example, a count of 3 removes index 2 and empties the third dot.
     */
    private fun deleteDigit() {
        if (enteredDigitsCount > 0 && (if (isConfirming) confirm else password).isNotEmpty()) {
            when (enteredDigitsCount) {
                1 -> {
                    removeDigitAt(0)
                    binding.pinLayout.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
                }
                2 -> {
                    removeDigitAt(1)
                    binding.pinLayout.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
                }
                3 -> {
                    removeDigitAt(2)
                    binding.pinLayout.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
                }
                4 -> {
                    removeDigitAt(3)
                    binding.pinLayout.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
                }
            }
            enteredDigitsCount--
            binding.pinLayout.progressBar.progress = (enteredDigitsCount * 25).toFloat()
        }
    }

    /**
     * After removing a digit, the key of the new last digit is flashed. When the buffer becomes
     * empty, all key highlights are cleared instead.
     */
    private fun removeDigitAt(index: Int) {
        if (isConfirming) {
            confirm.deleteCharAt(index)
            if (confirm.isNotEmpty()) {
                val lastDigit = confirm.last().toString()
                highlightKey(lastDigit)
            } else {
                clearKeyBackgrounds()
            }
        } else {
            password.deleteCharAt(index)
            if (password.isNotEmpty()) {
                val lastDigit = password.last().toString()
                highlightKey(lastDigit)
            } else {
                clearKeyBackgrounds()
            }
        }
    }

    private fun onDigitPressed(value: Int, view: AppCompatTextView) {
        // INVISIBLE, not GONE, keeps the error line's space so the keypad does not shift.
        binding.pinLayout.tvError.visibility = View.INVISIBLE
        enteredDigitsCount++

        clearKeyBackgrounds()
        view.background = ContextCompat.getDrawable(this, DrawableIds.keyPressed)
        view.postDelayed({ view.setBackgroundColor(ContextCompat.getColor(this, ColorIds.keyBackground)) }, 200)

        binding.pinLayout.progressBar.progress = (enteredDigitsCount * 25).toFloat()
        // Each count from 1 to 4 fills the matching dot; digits past the fourth are counted but
        // neither stored nor shown.
        when (enteredDigitsCount) {
            1 -> {
                appendDigit(value)
                binding.pinLayout.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotFilled))
            }
            2 -> {
                appendDigit(value)
                binding.pinLayout.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotFilled))
            }
            3 -> {
                appendDigit(value)
                binding.pinLayout.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotFilled))
            }
            4 -> {
                appendDigit(value)
                binding.pinLayout.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotFilled))
            }
        }

        // In create mode the first four digits trigger no check; only the second entry reaches
        // confirmPassword, with the first entry as the expected value.
        if (enteredDigitsCount == passLength) {
            if (isConfirming) {
                if (isMasterPasswordSet) {
                    confirmPassword(AppPref.getInstance().getValue("master_password", "").toString())
                } else {
                    confirmPassword(password.toString())
                }
            }

            // After 500 ms, long enough for the success colour or shake to show, the counter is
            // reset and the next phase is chosen from the buffer state. A non-empty password means
            // the first entry is finished, so confirmation begins.
            Handler(mainLooper).postDelayed({
                enteredDigitsCount = 0
                binding.pinLayout.progressBar.progress = (enteredDigitsCount * 25).toFloat()
                binding.pinLayout.dotsContainer?.clearAnimation()

                if (password.isNotEmpty()) {
                    isConfirming = true
                    binding.pinLayout.tvTitle.text = getString(StringIds.confirmTitle)
                    binding.pinLayout.tvSubtitle.text = getString(StringIds.confirmSubtitle)
                } else if (!isMasterPasswordSet) {
                    cleared = true
                    isConfirming = false
                    confirm.clear()
                    password.clear()
                    binding.pinLayout.tvTitle.text = getString(StringIds.createTitle)
                    binding.pinLayout.tvSubtitle.text = getString(StringIds.createSubtitle)
                    AppPref.getInstance().setValue("is_pin_set", false)
                } else {
                    isConfirming = true
                    binding.pinLayout.tvTitle.text = getString(StringIds.confirmTitle)
                    binding.pinLayout.tvSubtitle.text = getString(StringIds.confirmSubtitle)
                }

                resetKeyIndicators()
            }, 500)
        }
    }

    /**
     * The activity is the single listener for the back icon, ten digit keys, Clear and Delete;
     * onClick tells them apart by view id.
     */
    private fun bindKeyListeners() {
        binding.toolbar.iconBack?.setOnClickListener(this)
        binding.pinLayout.tvKey1.setOnClickListener(this)
        binding.pinLayout.tvKey2.setOnClickListener(this)
        binding.pinLayout.tvKey3.setOnClickListener(this)
        binding.pinLayout.tvKey4.setOnClickListener(this)
        binding.pinLayout.tvKey5.setOnClickListener(this)
        binding.pinLayout.tvKey6.setOnClickListener(this)
        binding.pinLayout.tvKey7.setOnClickListener(this)
        binding.pinLayout.tvKey8.setOnClickListener(this)
        binding.pinLayout.tvKey9.setOnClickListener(this)
        binding.pinLayout.tvKey0.setOnClickListener(this)
        binding.pinLayout.tvKeyClear.setOnClickListener(this)
        binding.pinLayout.keyDelete.setOnClickListener(this)
    }

    override fun getCompletionCallback(): CompletionListener = this
    override fun getFragmentContainerId(): Int? = LayoutIds.activityMasterPassword
    /**
     * No action is needed here when BillingBaseActivity reports completion.
     */
    override fun onComplete() {}

    /**
     * Digit keys pass both their value and their own view, so onDigitPressed can highlight the
     * pressed key.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            IdIds.ivBack -> onBackPressed()
            IdIds.tvKey1 -> onDigitPressed(1, binding.pinLayout.tvKey1)
            IdIds.tvKey2 -> onDigitPressed(2, binding.pinLayout.tvKey2)
            IdIds.tvKey3 -> onDigitPressed(3, binding.pinLayout.tvKey3)
            IdIds.tvKey4 -> onDigitPressed(4, binding.pinLayout.tvKey4)
            IdIds.tvKey5 -> onDigitPressed(5, binding.pinLayout.tvKey5)
            IdIds.tvKey6 -> onDigitPressed(6, binding.pinLayout.tvKey6)
            IdIds.tvKey7 -> onDigitPressed(7, binding.pinLayout.tvKey7)
            IdIds.tvKey8 -> onDigitPressed(8, binding.pinLayout.tvKey8)
            IdIds.tvKey9 -> onDigitPressed(9, binding.pinLayout.tvKey9)
            IdIds.tvKey0 -> onDigitPressed(0, binding.pinLayout.tvKey0)
            IdIds.tvKeyClear -> resetEntry()
            IdIds.keyDelete -> deleteDigit()
        }
    }
}
