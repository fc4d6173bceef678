/*
 * Runs a four-digit PIN screen that either creates a new PIN (enter, then confirm) or checks
 * digits against the PIN stored in AppPref. onCreate reads the stored "is_pin_set" flag and the
 * intent extras, which pick the mode and the labels shown. Each key press goes through onClick to
 * onDigitPressed, which fills one of two buffers and updates dots and the progress bar. On the
 * fourth digit verifyPin runs if the screen is confirming, and 500 ms later a delayed block clears
 * the dots and decides whether the next four digits confirm or start over. On success the PIN is
 * saved, and the screen either returns a result or opens MainActivity.
 */
package com.sm.mysecurefolder.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityPinBinding
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.vibrate

class PinActivity : BillingBaseActivity<ActivityPinBinding>(ActivityPinBinding::inflate), CompletionListener,
    View.OnClickListener {

    /**
     * True while typed digits go into confirmInput; false while they go into pinInput during first
     * entry of a new PIN.
     */
    private var isConfirming = false
    private var pinWasReset = false

    /**
     * Starts as the stored "is_pin_set" flag; forced to false when changing the PIN, so that flow
     * goes through create-and-confirm.
     */
    private var hasPin = false
    private var isChangingPin = false
    private var isResettingPin = false
    private var isFromSettings = false
    /**
     * When set, the back icon is hidden and back closes every activity in the task instead of just
     * this one.
     */
    private var closeAppOnBack = false

    /**
     * Digits typed in the current entry; it drives which dot changes and the progress value of
     * digitCount * 25, so 4 digits give 100.
     */
    private var digitCount = 0
    private val pinLength = 4

    /**
     * First entry of a new PIN; emptied again after a mismatch.
     */
    private var pinInput = StringBuilder()
    /**
     * Digits being checked, either against pinInput or against the stored PIN.
     */
    private var confirmInput = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPinState()
    }

    /**
     * Returns this activity as the listener, so its onComplete below runs handleUnlock again.
     */
    override fun getCompletionCallback(): CompletionListener = this

    /* ================= INIT ================= */

    override fun getFragmentContainerId(): Int? = R.layout.activity_pin

    /**
     * handleUnlock runs before readIntentFlags, so it sees the stored flag and not the false value
     * that change-PIN mode sets later.
     */
    private fun loadPinState() {
        hasPin = AppPref.getInstance()
            .sharedPreferences
            .getBoolean("is_pin_set", false)
        handleUnlock()
        resetViews()
        setupClickListeners()
        readIntentFlags()
    }

    /**
     * Only reports the lock screen when a PIN is stored; a screen creating a first PIN skips it.
     */
    private fun handleUnlock() {
        if (hasPin) ActivityUtils.onLockScreenShown(this)
    }

    /**
     * Shows the back icon by default; readIntentFlags hides it again when back should close the
     * app.
     */
    private fun resetViews() {
        AppDatabase.getDatabase()
        binding.toolbar.titleText.text = ""
        binding.toolbar.iconMenu.visibility = View.GONE
        binding.toolbar.iconBack.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {

        // toolbar
        binding.toolbar.iconBack.setOnClickListener(this)

        // 🔢 NUMBERS
        binding.layoutPin.labelTwo.setOnClickListener(this)
        binding.layoutPin.labelThree.setOnClickListener(this)
        binding.layoutPin.labelFour.setOnClickListener(this)
        binding.layoutPin.labelFive.setOnClickListener(this)
        binding.layoutPin.labelSix.setOnClickListener(this)
        binding.layoutPin.labelSeven.setOnClickListener(this)
        binding.layoutPin.labelEight.setOnClickListener(this)
        binding.layoutPin.labelNine.setOnClickListener(this)
        binding.layoutPin.labelTen.setOnClickListener(this)
        binding.layoutPin.labelOne.setOnClickListener(this)

        // 🔙 OTHER BUTTONS
        binding.layoutPin.labelEleven.setOnClickListener(this)   // clear
        binding.layoutPin.iconFive.setOnClickListener(this)   // delete
        binding.layoutPin.labelThirteen.setOnClickListener(this)   // forgot
    }

    /**
     * Flags come from the launching intent and default to false, which gives the plain
     * unlock-or-create flow.
     */
    private fun readIntentFlags() {

        isChangingPin = intent.getBooleanExtra(StorageConfig.securityTypesKey, false)
        isResettingPin = intent.getBooleanExtra(StorageConfig.resetPasswordKey, false)
        isFromSettings = intent.getBooleanExtra(StorageConfig.settingScreenKey, false)
        closeAppOnBack = intent.getBooleanExtra(StorageConfig.fromFlashKey, false)

        if (isChangingPin) hasPin = false

        if (closeAppOnBack) binding.toolbar.iconBack.visibility = View.GONE
        else binding.toolbar.iconBack.visibility = View.VISIBLE

        // With a stored PIN the screen starts straight in confirming mode, so every digit goes to
        // confirmInput and is checked against the saved value; it shows labelSixteen, iconSix and
        // the forgot label. Without one it shows the two title labels whose texts switch between
        // create and confirm.
        if (hasPin) {
            isConfirming = true
            hideControls()
            binding.layoutPin.labelSixteen.visibility = View.VISIBLE
            binding.layoutPin.iconSix.visibility = View.VISIBLE
            binding.layoutPin.labelThirteen.visibility = View.VISIBLE
        } else {
            hideControls()
            binding.layoutPin.labelFifteen.visibility = View.VISIBLE
            binding.layoutPin.labelFourteen.visibility = View.VISIBLE

        }
    }

    /* ================= CLICK ================= */

    override fun onClick(v: View?) {
        // Keys map to binding fields offset by one: digit 1 flashes labelTwo, and digit 0 uses
        // labelOne, matching selectKeyByDigit.
        when (v?.id) {

            R.id.ivBack -> onBackPressed()

            R.id.tvKey1 -> onDigitPressed(1,binding.layoutPin.labelTwo)
            R.id.tvKey2 -> onDigitPressed(2,binding.layoutPin.labelThree)
            R.id.tvKey3 -> onDigitPressed(3,binding.layoutPin.labelFour)
            R.id.tvKey4 -> onDigitPressed(4,binding.layoutPin.labelFive)
            R.id.tvKey5 -> onDigitPressed(5,binding.layoutPin.labelSix)
            R.id.tvKey6 -> onDigitPressed(6,binding.layoutPin.labelSeven)
            R.id.tvKey7 -> onDigitPressed(7,binding.layoutPin.labelEight)
            R.id.tvKey8 -> onDigitPressed(8,binding.layoutPin.labelNine)
            R.id.tvKey9 -> onDigitPressed(9,binding.layoutPin.labelTen)
            R.id.tvKey0 -> onDigitPressed(0,binding.layoutPin.labelOne)

            R.id.ivDelete -> deleteLastDigit()
            R.id.tvKeyClear -> clearEntry()
            R.id.tvForgotPin -> openMasterPassword()
        }
    }

    /* ================= PIN LOGIC ================= */
    private fun onDigitPressed(digit: Int, key: AppCompatTextView) {

        // Hides the mismatch message from a failed attempt as soon as a new entry starts.
        binding.layoutPin.labelTwelve.visibility = View.INVISIBLE
        digitCount++
        // 🔥 Flash on pressed key
        clearKeyBackgrounds()
        key.background = ContextCompat.getDrawable(this, R.drawable.bg_key_pressed)
        // Restores the key's normal background after 200 ms so the press shows as a short flash.
        key.postDelayed({
            clearDigitFlash(key,this@PinActivity)
        }, 200)

        // Progress bar
        binding.layoutPin.progressBar.progress = (digitCount * 25).toFloat()

        // Dots update + input capture
        when (digitCount) {

            // Only counts 1 to 4 capture a digit; presses in the 500 ms after a full entry raise
            // digitCount past 4 without adding digits, until the delayed reset sets it to 0.
            1 -> {
                appendDigit(digit)
                binding.layoutPin.iconOne.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
            2 -> {
                appendDigit(digit)
                binding.layoutPin.iconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
            3 -> {
                appendDigit(digit)
                binding.layoutPin.iconThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
            4 -> {
                appendDigit(digit)
                binding.layoutPin.iconFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
        }

        // PIN COMPLETE
        if (digitCount == pinLength) {

            // A first entry of a new PIN skips checking and only fills pinInput. In unlock mode
            // the saved PIN is compared with confirmInput; in create mode pinInput is.
            if (isConfirming) {

                if (hasPin) {
                    val savedPin = AppPref.getInstance()
                        .sharedPreferences
                        .getString("pin_password", "")

                    verifyPin(savedPin.toString())

                } else {
                    verifyPin(pinInput.toString())
                }
            }

            // Reset the entry after a short delay
            Handler(mainLooper).postDelayed({

                // Runs after verifyPin has already changed the buffers, so the branches below see
                // its outcome: a first entry leaves pinInput full, while a mismatch empties it.
                digitCount = 0
                binding.layoutPin.progressBar.progress = 0.toFloat()
                binding.layoutPin.rowLayout.clearAnimation()

                // Example: creating a PIN, typing 1234 fills pinInput, so this branch switches to
                // confirming and the next four digits fill confirmInput.
                if (pinInput.length > 0) {
                    isConfirming = true
                    binding.layoutPin.labelFifteen.text = getString(R.string.confirm_pin_title)
                    binding.layoutPin.labelFourteen.text = getString(R.string.confirm_pin_subtitle)

                } else if (hasPin) {

                    // Unlock mode after a mismatch: pinInput is empty, so it returns to confirming
                    // so the next try is checked against the saved PIN again.
                    isConfirming = true
                    binding.layoutPin.labelFifteen.text = getString(R.string.confirm_pin_title)
                    binding.layoutPin.labelFourteen.text = getString(R.string.confirm_pin_subtitle)

                } else  {
                    // Create mode after a mismatch: both buffers are cleared and the user starts
                    // over from the first entry.
                    isConfirming = false
                    pinWasReset = true
                    pinInput.clear()
                    confirmInput.clear()

                    binding.layoutPin.labelFifteen.text = getString(R.string.create_pin_title)
                    binding.layoutPin.labelFourteen.text = getString(R.string.create_pin_subtitle)
                    // Outside change-PIN mode the stored flag is cleared, so a failed confirm
                    // leaves no PIN marked as set.
                    if (!isChangingPin) AppPref.getInstance().setValue("is_pin_set", false)
                }

                resetKeyDrawables()

            }, 500)
        }
    }
    /**
     * Flashes the key for a digit character, used after a delete to highlight the digit that is
     * now last.
     */
    private fun selectKeyByDigit(digit: String) {
        when (digit) {
            "0" -> flashKey(binding.layoutPin.labelOne)
            "1" -> flashKey(binding.layoutPin.labelTwo)
            "2" -> flashKey(binding.layoutPin.labelThree)
            "3" -> flashKey(binding.layoutPin.labelFour)
            "4" -> flashKey(binding.layoutPin.labelFive)
            "5" -> flashKey(binding.layoutPin.labelSix)
            "6" -> flashKey(binding.layoutPin.labelSeven)
            "7" -> flashKey(binding.layoutPin.labelEight)
            "8" -> flashKey(binding.layoutPin.labelNine)
            "9" -> flashKey(binding.layoutPin.labelTen)
        }
    }


    /**
     * Sends the digit to whichever buffer the current mode is filling.
     */
    private fun appendDigit(digit: Int) {
        if (isConfirming) confirmInput.append(digit)
        else pinInput.append(digit)
    }

    private fun deleteLastDigit() {
        // Needs both a non-zero count and a non-empty current buffer; the index removed is
        // digitCount - 1, which assumes the count matches that buffer's length.
        if (digitCount > 0 && (if (isConfirming) confirmInput else pinInput).isNotEmpty()) {
            when (digitCount) {
                1 -> {
                    removeDigitAt(0)
                    binding.layoutPin.iconOne.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
                2 -> {
                    removeDigitAt(1)
                    binding.layoutPin.iconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
                3 -> {
                    removeDigitAt(2)
                    binding.layoutPin.iconThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
                4 -> {
                    removeDigitAt(3)
                    binding.layoutPin.iconFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
            }
            // Progress drops by 25 for each deleted digit, for example from 75 to 50 when going
            // from three digits to two.
            digitCount--
            binding.layoutPin.progressBar.progress = (digitCount * 25).toFloat()
        }
    }

    /**
     * After removing, highlights the new last digit, or clears all key highlights when the buffer
     * is empty.
     */
    private fun removeDigitAt(index: Int) {
        if (isConfirming) {
            confirmInput.deleteCharAt(index)

            if (confirmInput.isNotEmpty()) {
                selectKeyByDigit(confirmInput.last().toString())
            } else {
                clearKeyBackgrounds()
            }
        } else {
            pinInput.deleteCharAt(index)

            if (pinInput.isNotEmpty()) {
                selectKeyByDigit(pinInput.last().toString())
            } else {
                clearKeyBackgrounds()
            }
        }
    }


    /**
     * Clears only the buffer being filled, so in confirm mode an earlier first entry in pinInput
     * is kept.
     */
    private fun clearEntry() {
        digitCount = 0
        binding.layoutPin.progressBar.progress = 0.toFloat()
        if (isConfirming) confirmInput.clear() else pinInput.clear()
        resetKeyDrawables()
    }

    /**
     * Empties all four dots, zeroes progress and drops key highlights without touching either
     * buffer.
     */
    private fun resetKeyDrawables() {
        binding.layoutPin.iconOne.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.iconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.iconThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.iconFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.progressBar.progress = 0.toFloat() // reset loader

        // reset key backgrounds
        clearKeyBackgrounds()
    }

    /* ================= VERIFY ================= */

    private fun verifyPin(enteredPin: String) {

        // Success stores confirmInput as the PIN; in unlock mode that rewrites the same value that
        // was read.
        if (enteredPin == confirmInput.toString()) {
            binding.layoutPin.progressBar.progressBarColor = ContextCompat.getColor(this, R.color.pin_success)
            val savedPin = confirmInput.toString()
            AppPref.getInstance().setValue("pin_password", savedPin)
            AppPref.getInstance().setValue("is_pin_set", true)

            // Flows started from change, reset or settings return RESULT_OK with "actionDone" and
            // close this screen; only the change flow shows a toast.
            if (isChangingPin || isResettingPin || isFromSettings ) {
                if(isChangingPin) {
                    val message = getString(R.string.pin_changed)
                    showPopUpToast(message)
                }
                val intent = Intent()
                intent.putExtra("actionDone", true)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                // Otherwise PIN is recorded as the final security type and MainActivity opens;
                // onPinUnlocked runs only when an existing PIN was entered, not when a first PIN
                // was just created.
                val securityType = getString(R.string.security_type_pin)
                AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", securityType)
                navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                if (hasPin) ActivityUtils.onPinUnlocked(this@PinActivity)

            }

        } else {
            // On mismatch the row shakes, the device vibrates and the message shows until the next
            // digit press hides it.
            binding.layoutPin.labelTwelve.visibility = View.VISIBLE
            binding.layoutPin.rowLayout.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.shake)
            )
            vibrate()
            binding.layoutPin.labelTwelve.text = getString(R.string.pin_mismatch)
            // Both buffers are emptied and confirming is turned off, so the delayed reset in
            // onDigitPressed picks the next mode from hasPin.
            confirmInput.clear()
            pinInput.clear()
            isConfirming = false
        }
    }

    /* ================= UI HELPERS ================= */

    private fun hideControls() {
        // Hides every title and forgot view so readIntentFlags can show just the set for the
        // current mode.
        binding.layoutPin.labelFifteen.visibility = View.GONE
        binding.layoutPin.labelFourteen.visibility = View.GONE
        binding.layoutPin.labelSixteen.visibility = View.GONE
        binding.layoutPin.iconSix.visibility = View.GONE
        binding.layoutPin.labelThirteen.visibility = View.GONE
    }

    /**
     * Clears other highlights first so only one key looks pressed, then restores this key after
     * 200 ms.
     */
    private fun flashKey(view: AppCompatTextView) {
        clearKeyBackgrounds()
        view.background = ContextCompat.getDrawable(this, R.drawable.bg_key_pressed)
        view.postDelayed({ clearKeyFlash(view,this@PinActivity) }, 200)
    }

    /**
     * Sets all ten digit keys back to the normal key colour.
     */
    private fun clearKeyBackgrounds() {
        binding.layoutPin.labelTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelThree.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelFour.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelFive.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelSix.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelSeven.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelEight.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelNine.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelTen.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.labelOne.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
    }

    /**
     * The forgot-PIN action opens the master password screen with the forgot-PIN extra set.
     */
    private fun openMasterPassword() {
        navigateToDifferentScreen(Intent(this, MasterPasswordActivity::class.java)
            .putExtra(StorageConfig.forgotPinKey, true))
    }

    /**
     * With closeAppOnBack, finishAffinity closes this activity and the ones below it in the task
     * instead of returning to them.
     */
    override fun onBackPressed() {
        if(closeAppOnBack) finishAffinity()
        else super.onBackPressed()
    }

    /**
     * Runs when the completion listener fires and repeats the lock-screen check, which does
     * nothing if no PIN is stored.
     */
    override fun onComplete() {
          handleUnlock()
    }

}
/**
 * Puts a flashed key back to the normal key colour once the 200 ms delay set in flashKey runs out.
 */
private fun clearKeyFlash(view: AppCompatTextView,activity: Activity) {
    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.key_background))
}
/**
 * Same reset as clearKeyFlash, used for the flash set directly in onDigitPressed.
 */
private fun clearDigitFlash(view: AppCompatTextView,activity: Activity) {
    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.key_background))
}
