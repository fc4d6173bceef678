/*
 * Runs a pattern-lock screen that either records a new pattern in two steps (draw, then confirm)
 * or checks a drawn pattern against the one kept in shared preferences. onCreate calls loadState,
 * which reads the security flags and then lets loadPreferences apply intent extras that can force
 * setup mode. setGestureListener sends each finished gesture through one when block keyed on
 * isPatternSet, isFirstStep and isConfirmStep. Outcomes go back to the caller as RESULT_OK with an
 * "actionDone" extra, or the screen moves on to MainActivity. The forgot link and first-time setup
 * hand off to MasterPasswordActivity through masterPasswordLauncher.
 */
package com.sm.mysecurefolder.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.databinding.ActivityPatternBinding
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.utils.Lock9View
import app.res.ColorIds
import app.res.DimenIds
import app.res.IdIds
import res.LayoutIds
import app.res.StringIds
import app.storage.ActivityUtils
import app.storage.StorageConfig

/**
 * The mode flags below are filled by loadState and loadPreferences before any gesture arrives, and
 * the gesture callback reads them on every completed pattern.
 */
class PatternActivity : BillingBaseActivity<ActivityPatternBinding>(ActivityPatternBinding::inflate), CompletionListener, View.OnClickListener {
    private var isPatternSet = false
    private var closeAppOnExit = false
    private var isChangingPattern = false
    private var finishOnSuccess = false
    private var isResettingPattern = false
    private var isMasterPasswordSet = false
    /**
     * isFirstStep and isConfirmStep are set and cleared together; while isFirstStep is false, the
     * next valid gesture is taken as the first draw of a new pattern.
     */
    private var isFirstStep = false
    private var isConfirmStep = false
    /**
     * Keeps the first draw for the confirm step; a mismatch does not clear it, but the next first
     * draw overwrites it.
     */
    private var firstPattern: String? = null
    /**
     * Reread from preferences at the start of every completed gesture, so a value assigned
     * elsewhere lasts only until then.
     */
    private var password: String = ""
    /**
     * Bound to the main looper so the delayed hideMessage runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // ActivityResultLauncher for starting MasterPasswordActivity
    private val masterPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleResult(1010, result)
    }

    // Handles the result returned from MasterPasswordActivity
    private fun handleResult(requestCode: Int, result: ActivityResult?) {
        // Only 1010 is handled, which is the code masterPasswordLauncher passes; any other code is
        // ignored.
        when (requestCode) {
            1010 -> {
                // A null result or any result code other than RESULT_OK leaves the progress bar as
                // it is.
                result?.takeIf { it.resultCode == Activity.RESULT_OK }?.apply {
                    // The extra defaults to true, so an OK result whose intent has no "actionDone"
                    // still clears the bar.
                    if (data?.getBooleanExtra("actionDone", true)!!) {
                        //clear pattern progressBar
                        binding.drawerInclude.progressBar.progress = 0f
                    }
                }
            }

            else -> {}
        }
    }

    // Opens MasterPasswordActivity when the pattern has been forgotten
    private fun openMasterPasswordSetup() {
        // Tags the launch with forgotPatternKey, which distinguishes it from the fromPatternKey
        // launch made after a new pattern is confirmed.
        val intent = Intent(this, MasterPasswordActivity::class.java).putExtra(StorageConfig.forgotPatternKey, true)
        masterPasswordLauncher.launch(intent)
        // The bar is cleared right after launch, before any result returns; handleResult may clear
        // it again on an OK result.
        binding.drawerInclude.progressBar.progress = 0f
    }

    // Displays a temporary message to the user.
    private fun displayMessage(message: String) {
        // Dropping earlier callbacks stops an older pending hide from cutting the new message
        // short: with two errors one second apart, the second still shows for the full 1.5 s.
        handler.removeCallbacksAndMessages(null)
        binding.drawerInclude.labelThree.visibility = View.VISIBLE
        binding.drawerInclude.labelThree.text = message
        binding.drawerInclude.labelThree.setTextColor(ContextCompat.getColor(this, ColorIds.errorColor))
        // hideMessage sets INVISIBLE rather than GONE, so the label keeps its layout space.
        handler.postDelayed({ hideMessage() }, 1500L)
    }

    // Hides the temporary message view.
    private fun hideMessage() {
        binding.drawerInclude.labelThree.visibility = View.INVISIBLE
    }

    // Sets up click listeners for interactive elements.
    private fun setClickListeners() {
        // The activity itself is the listener, and onClick tells the views apart by id.
        binding.bottomInclude.iconBack.setOnClickListener(this)
        binding.drawerInclude.labelOne.setOnClickListener(this)
    }

    // Sets up the pattern lock and its callback.
    private fun setGestureListener() {
        binding.drawerInclude.firstLock.setGestureCallback(object : Lock9View.PatternListener {
            override fun onPatternComplete(numbers: IntArray) {
                password = AppPref.instance.sharedPreferences.getString("password", "") as String
                // Cell numbers are joined with no separator, so cells 1, 2, 5 and 9 become "1259".
                // The length check below counts characters.
                val drawnPattern = numbers.joinToString("")

                // Branch order matters: the length check comes first, so a short pattern never
                // advances the setup steps or reaches the unlock comparison.
                when {
                    // Pattern too short
                    drawnPattern.length < 4 -> {
                        if (password.isNotEmpty()) {
                            // Integer division runs first. Length 4 gives 100/4=25 and then
                            // 4*25=100, while length 6 gives 16 and then 96, so the bar shows
                            // nearly full whenever a saved pattern exists.
                            binding.drawerInclude.progressBar.progress = (password.length * (100 / password.length)).toFloat()
                        }
                        displayMessage(getString(StringIds.patternTooShortError))
                    }

                    // new pattern set karega
                    !isPatternSet -> {
                        // While isFirstStep is false the first branch wins. After it runs, both
                        // flags are true, so the next gesture falls into the confirm branch.
                        when {
                            // first step
                            !isFirstStep -> {
                                firstPattern = drawnPattern
                                isFirstStep = true
                                isConfirmStep = true
                                binding.drawerInclude.labelFour.text = getString(StringIds.confirmPatternTitle)
                                binding.drawerInclude.labelTwo.text = getString(StringIds.confirmPatternSubtitle)
                            }
                            // confirm step
                            isConfirmStep -> {
                                // Kotlin's nullable equals returns false when firstPattern is
                                // null, because drawnPattern is never null.
                                if (firstPattern.equals(drawnPattern)) {
                                    //save to shared preferences
                                    AppPref.instance.setValue("password", firstPattern!!)

                                    // if from flash, continue to the master password setup
                                    if (closeAppOnExit) {
                                        // closeAppOnExit comes from fromFlashKey. Here the
                                        // activity stays open, and the launcher's result goes to
                                        // handleResult.
                                        masterPasswordLauncher.launch(Intent(this@PatternActivity, MasterPasswordActivity::class.java).putExtra(StorageConfig.fromPatternKey, true))
                                    } else {
                                        val message = getString(StringIds.patternSavedMessage)
                                        showPopUpToastDefaults(message)
                                        val resultIntent = Intent()
                                        resultIntent.putExtra("actionDone", true)
                                        // The caller gets RESULT_OK with actionDone true, the same
                                        // shape handleResult expects back from
                                        // MasterPasswordActivity.
                                        setResult(Activity.RESULT_OK, resultIntent)
                                        finish()
                                    }
                                } else {
                                    // Pattern does not match
                                    displayMessage(getString(StringIds.patternMismatchError))
                                    // Both flags are cleared so the next gesture starts a fresh
                                    // first draw, and the labels go back to the setup text.
                                    isFirstStep = false
                                    isConfirmStep = false
                                    binding.drawerInclude.labelFour.text = getString(StringIds.setPatternTitle)
                                    binding.drawerInclude.labelTwo.text = getString(StringIds.drawPatternSubtitle)
                                }
                            }
                        }
                    }
                    // pehle se pattern set hai toh saved pattern se match karega
                    else -> {
                        // Same fill as in the short-pattern case.
                        if (password.isNotEmpty()) {
                            binding.drawerInclude.progressBar.progress = (password.length * (100 / password.length)).toFloat()
                        }
                        if (password != drawnPattern) {
                            // Pattern does not match, show error
                            binding.drawerInclude.progressBar.progress = 0f
                            displayMessage(getString(StringIds.wrongPatternError))
                        } else {
                            // Written on every correct unlock, not only the first one.
                            AppPref.instance.setValue("is_pattern_set", true)
                            binding.drawerInclude.progressBar.progressBarColor = ContextCompat.getColor(this@PatternActivity, ColorIds.successColor)
                            // finishOnSuccess comes from settingScreenKey; the caller then gets
                            // the same actionDone result as after saving a pattern.
                            if (finishOnSuccess) {
                                val resultIntent = Intent()
                                resultIntent.putExtra("actionDone", true)
                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()
                            } else {
                                val finalSecurityType = getString(StringIds.patternSecurityType)
                                AppPref.instance.setValue("FINAL_SECURITY_TYPE", finalSecurityType)
                                navigateToDifferentScreen(Intent(this@PatternActivity, MainActivity::class.java))
                                // The flags hold their load-time values, and isChangingPattern may
                                // have cleared isPatternSet.
                                if (isPatternSet && isMasterPasswordSet) {
                                    ActivityUtils.checkAndShowAd(this@PatternActivity)
                                }
                            }
                        }
                    }
                }
            }

            // Nothing happens when drawing begins, so any earlier message or bar state stays until
            // the gesture completes.
            override fun onPatternStart(numbers: IntArray) {
            }
        })
    }

    // Initializes the database and the toolbar views.
    private fun initViews() {
        // Called only for its effect; the returned database is not kept.
        AppDatabase.getDatabase()
        binding.bottomInclude.iconVoice.visibility = View.GONE
        binding.bottomInclude.iconMenu.visibility = View.GONE
        binding.bottomInclude.iconBack.visibility = View.VISIBLE
    }

    // Shows an interstitial ad once both a pattern and a master password are set
    private fun showAdWhenSecured() {
        // Shared by loadState at creation and by onComplete, and both flags must be true.
        if (isPatternSet && isMasterPasswordSet) {
            ActivityUtils.showInterstitialAd(this)
        }
    }

    // Loads the current security state from SharedPreferences.
    private fun loadState() {
        // Both flags default to false when absent, so a first run starts in setup mode.
        isPatternSet = AppPref.instance.sharedPreferences.getBoolean("is_pattern_set", false)
        isMasterPasswordSet = AppPref.instance.sharedPreferences.getBoolean("is_master_password_set", false)
        // Runs before loadPreferences, so isChangingPattern has not yet cleared isPatternSet when
        // the ad condition is checked.
        showAdWhenSecured()
        initViews()
        setClickListeners()
        loadPreferences()
        // The gesture listener is attached last, after the flags and labels are in place.
        setGestureListener()
    }

    // Loads preferences and sets up the UI based on the security state.
    private fun loadPreferences() {
        password = AppPref.instance.sharedPreferences.getString("password", "") as String
        // Get extras from intent
        isResettingPattern = intent.getBooleanExtra(StorageConfig.resetPasswordKey, false)
        // Each extra defaults to false when the caller omits it.
        closeAppOnExit = intent.getBooleanExtra(StorageConfig.fromFlashKey, false)
        isChangingPattern = intent.getBooleanExtra(StorageConfig.securityTypesKey, false)
        finishOnSuccess = intent.getBooleanExtra(StorageConfig.settingScreenKey, false)

        // Changing the pattern forces setup mode even when one is saved, so the next gestures go
        // through the two-step flow.
        if (isChangingPattern) {
            isPatternSet = false
            password = ""
        }

        // With the icon hidden, the system back press is the only way out, and onBackPressed
        // answers it with finishAffinity.
        if (closeAppOnExit) {
            binding.bottomInclude.iconBack.visibility = View.GONE
        } else {
            binding.bottomInclude.iconBack.visibility = View.VISIBLE
        }

        // UI setup based on isPatternSet
        if (isPatternSet) {
            // Unlock mode shows the divider and labelOne, which carries a click listener, and uses
            // the unlock subtitle size.
            hideViews()
            binding.drawerInclude.divider.visibility = View.VISIBLE
            binding.drawerInclude.content.visibility = View.VISIBLE
            binding.drawerInclude.labelOne.visibility = View.VISIBLE
            binding.drawerInclude.labelTwo.text = getString(StringIds.unlockPatternSubtitle)
            binding.drawerInclude.labelTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.unlockSubtitleSize))
        } else {
            // Setup mode shows labelFour, the title that the two-step flow rewrites.
            hideViews()
            binding.drawerInclude.content.visibility = View.VISIBLE
            binding.drawerInclude.labelFour.visibility = View.VISIBLE
            binding.drawerInclude.labelTwo.text = getString(StringIds.drawPatternSubtitle)
            binding.drawerInclude.labelTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.setupSubtitleSize))
        }
    }

    // Hides various UI elements.
    private fun hideViews() {
        // Called before either mode, so each branch starts with all four views hidden and shows
        // only its own.
        binding.drawerInclude.labelFour.visibility = View.GONE
        binding.drawerInclude.divider.visibility = View.GONE
        binding.drawerInclude.content.visibility = View.GONE
        binding.drawerInclude.labelOne.visibility = View.GONE
    }

    /**
     * The activity receives onComplete itself, which reruns the ad check.
     */
    override fun getCompletionCallback() = this

    override fun getFragmentContainerId() = LayoutIds.activityPattern

    override fun onBackPressed() {

        // When resetting, leaving this screen sets is_pattern_set back to true.
        if (isResettingPattern) AppPref.instance.setValue("is_pattern_set", true)
        if (closeAppOnExit) {
            // From a flash launch, back closes every activity in the task's affinity instead of
            // returning.
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Ids are compared against IdIds constants, and any other click does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            IdIds.backButton -> {
                // Routed through onBackPressed so the back icon gets the same reset and
                // finishAffinity handling as the system back.
                onBackPressed()
            }

            IdIds.forgotButton -> {
                openMasterPasswordSetup()
            }
        }
    }

    override fun onComplete() {
        showAdWhenSecured()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup runs in loadState after super.onCreate.
        loadState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending hideMessage so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
