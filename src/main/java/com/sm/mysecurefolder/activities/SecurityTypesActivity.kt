/*
 * Lets the user choose one lock type (pattern, PIN, password or finger lock), or open the master
 * password screen. A row tap goes from onClick to selectOption, which flashes the label and
 * launches the matching setup screen. When that screen returns RESULT_OK and its preference flag
 * now reads true, handleResult calls saveSecurityType. saveSecurityType stores the type's label
 * under FINAL_SECURITY_TYPE and finishes with an actionDone result. loadSavedStates reads the same
 * preference keys to highlight the type that is currently final.
 */
package com.sm.mysecurefolder.activities

import app.storage.ActivityUtils
import app.storage.StorageConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.common.module.storage.AppPref
import com.common.module.utils.REQ_FINGER_SET
import com.common.module.utils.REQ_PASSWORD_SET
import com.common.module.utils.REQ_PATTERN_SET
import com.common.module.utils.REQ_PIN_SET
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivitySecurityTypesBinding
import com.sm.mysecurefolder.roomdatabse.AppDatabase

import app.callbacks.CompletionListener

class SecurityTypesActivity : BillingBaseActivity<ActivitySecurityTypesBinding>(ActivityBindingInflater),
    CompletionListener, View.OnClickListener {

    /**
     * Copies of the per-type "is set" preference flags: loadSavedStates refreshes them and
     * saveSecurityType sets the chosen one to true.
     */
    private var patternSet: Boolean? = false
    private var pinSet: Boolean? = false
    private var passwordSet: Boolean? = false
    private var fingerLockSet: Boolean? = false

    /**
     * Label of the final lock type as stored in preferences. loadSavedStates assigns it before
     * reading it, and initialize runs that from onCreate.
     */
    private lateinit var finalSecurityType: String

    /**
     * Launchers are fields because the Activity Result API requires registration before the
     * activity starts. On RESULT_OK the label is lit and handleResult may save and finish.
     */
    private val patternLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.tvPattern.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                // A cancelled setup leaves preferences unchanged, so the highlight falls back to
                // the stored type, and handleResult saves nothing because it needs RESULT_OK.
                loadSavedStates()
            }

            handleResult(REQ_PATTERN_SET, result)
        }

    private val pinLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.tvPin.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                loadSavedStates()
            }

            handleResult(REQ_PIN_SET, result)
        }

    private val passwordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.tvPassword.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                loadSavedStates()
            }

            handleResult(REQ_PASSWORD_SET, result)
        }

    private val fingerLockLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.tvFingerLock.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                loadSavedStates()
            }

            handleResult(REQ_FINGER_SET, result)
        }

    // Checking the master password changes no security type, so its result only repaints the saved one.
    private val masterPasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadSavedStates() }

    private fun initialize() {
        ActivityUtils.setupToolbar(this, binding.headerLayout.container)
        ActivityUtils.setupWindow(this)

        setHeaderTitle()
        setClickListeners()
        loadSavedStates()
    }

    private fun setClickListeners() {
        binding.footerLayout.iconBack.setOnClickListener(this)
        binding.infoRow4.setOnClickListener(this)
        binding.infoRow5.setOnClickListener(this)
        binding.infoRow3.setOnClickListener(this)
        binding.infoRow1.setOnClickListener(this)
        binding.infoRow2.setOnClickListener(this)
    }

    private fun setHeaderTitle() {
        AppDatabase.getDatabase()
        binding.footerLayout.titleText.setText(getString(R.string.security_type))
    }

    /**
     * Options 1–4 open the pattern, PIN, password and finger-lock setup screens, and 5 opens the
     * master password screen. Any other number only flashes the label. The tapped label turns
     * white and reverts to grey_key after 200 ms; the launcher callback sets the lasting color.
     */
    private fun selectOption(view: AppCompatTextView, option: Int) {
        resetKeyColors()
        view.setTextColor(ContextCompat.getColor(this, R.color.white))
        view.postDelayed({ view.setTextColor(ContextCompat.getColor(this, R.color.grey_key)) }, 200)

        when (option) {
            1 -> openPattern()
            2 -> openPin()
            3 -> openPassword()
            4 -> openFingerLock()
            5 -> openMasterPassword()
        }
    }

    /**
     * Greys out all five labels, so after highlightSelected at most one is white.
     */
    private fun resetKeyColors() {
        binding.tvPattern.setTextColor(ContextCompat.getColor(this, R.color.grey_key))
        binding.tvPin.setTextColor(ContextCompat.getColor(this, R.color.grey_key))
        binding.tvPassword.setTextColor(ContextCompat.getColor(this, R.color.grey_key))
        binding.tvFingerLock.setTextColor(ContextCompat.getColor(this, R.color.grey_key))
        binding.tvMasterPassword.setTextColor(ContextCompat.getColor(this, R.color.grey_key))
    }

    private fun highlightSelected(view: AppCompatTextView?) {
        resetKeyColors()
        view?.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * Lights the first type, in pattern, PIN, password, finger order, whose flag is true and whose
     * label occurs in the stored type. Example: is_pattern_set false, is_pin_set true and a stored
     * PIN label skip the pattern branch and light tvPin. If no branch matches, nothing is reset
     * and the current colors stay.
     */
    private fun loadSavedStates() {
        patternSet = AppPref.getInstance().getValue("is_pattern_set", false)
        pinSet = AppPref.getInstance().getValue("is_pin_set", false)
        passwordSet = AppPref.getInstance().getValue("is_password_set", false)
        fingerLockSet = AppPref.getInstance().getValue("IS_FINGER_LOCK", false)

        finalSecurityType = AppPref.getInstance().getValue("FINAL_SECURITY_TYPE", "")

        // Mutually exclusive selection
        when {
            patternSet == true && finalSecurityType.contains(getString(R.string.pattern)) -> {
                highlightSelected(binding.tvPattern)
            }

            pinSet == true && finalSecurityType.contains(getString(R.string.pin)) -> {
                highlightSelected(binding.tvPin)
            }

            passwordSet == true && finalSecurityType.contains(getString(R.string.password)) -> {
                highlightSelected(binding.tvPassword)
            }

            fingerLockSet == true && finalSecurityType.contains(getString(R.string.finger_lock)) -> {
                highlightSelected(binding.tvFingerLock)
            }
        }
    }

    /**
     * Each open* method sends the from-settings flag as true and launches through its own
     * launcher, so the callback knows which type it handles.
     */
    private fun openPattern() {
        val intent = Intent(this, PatternActivity::class.java).apply {
            putExtra(StorageConfig.getFromSettingsKey(), true)
            setResult(RESULT_OK, this)
        }

        patternLauncher.launch(intent)
    }

    private fun openPin() {
        val intent = Intent(this, PinActivity::class.java).apply {
            putExtra(StorageConfig.getFromSettingsKey(), true)
            setResult(RESULT_OK, this)
        }

        pinLauncher.launch(intent)
    }

    private fun openPassword() {
        val intent = Intent(this, PasswordActivity::class.java).apply {
            putExtra(StorageConfig.getFromSettingsKey(), true)
            setResult(RESULT_OK, this)
        }

        passwordLauncher.launch(intent)
    }

    private fun openFingerLock() {
        val intent = Intent(this, FingerLockActivity::class.java).apply {
            putExtra(StorageConfig.getFromSettingsKey(), true)
            setResult(RESULT_OK, this)
        }

        fingerLockLauncher.launch(intent)
    }

    private fun openMasterPassword() {
        val intent = Intent(this, MasterPasswordActivity::class.java).apply {
            putExtra(StorageConfig.getFromSettingsKey(), true)
            setResult(RESULT_OK, this)
        }

        masterPasswordLauncher.launch(intent)
    }

    /**
     * Saves only when the screen returned RESULT_OK and its own flag now reads true. Example:
     * RESULT_OK from the PIN screen with is_pin_set still false saves nothing, and this screen
     * stays open. A null result never matches.
     */
    private fun handleResult(requestCode: Int, result: androidx.activity.result.ActivityResult?) {
        if (requestCode == REQ_PATTERN_SET && result?.resultCode == Activity.RESULT_OK
            && AppPref.getInstance().getValue("is_pattern_set", false)
        ) {
            // Pattern set → save security method
            saveSecurityType(1)
        } else if (requestCode == REQ_PIN_SET && result?.resultCode == Activity.RESULT_OK
            && AppPref.getInstance().getValue("is_pin_set", false)
        ) {
            // PIN set
            saveSecurityType(2)
        } else if (requestCode == REQ_PASSWORD_SET && result?.resultCode == Activity.RESULT_OK
            && AppPref.getInstance().getValue("is_password_set", false)
        ) {
            // Password set
            saveSecurityType(3)
        } else if (requestCode == REQ_FINGER_SET && result?.resultCode == Activity.RESULT_OK
            && AppPref.getInstance().getValue("IS_FINGER_LOCK", false)
        ) {
            // Finger lock set
            saveSecurityType(4)
        }
    }

    /**
     * Overwrites FINAL_SECURITY_TYPE with one label, so the new type replaces the previous one
     * while the other is_*_set flags stay as they were. It then returns RESULT_OK with actionDone
     * true and closes the screen.
     */
    private fun saveSecurityType(option: Int) {
        when (option) {
            1 -> {
                patternSet = true
                AppPref.getInstance().setValue(
                    "FINAL_SECURITY_TYPE",
                    getString(R.string.pattern)
                )
            }

            2 -> {
                pinSet = true
                AppPref.getInstance().setValue(
                    "FINAL_SECURITY_TYPE",
                    getString(R.string.pin)
                )
            }

            3 -> {
                passwordSet = true
                AppPref.getInstance().setValue(
                    "FINAL_SECURITY_TYPE",
                    getString(R.string.password)
                )
            }

            4 -> {
                fingerLockSet = true
                AppPref.getInstance().setValue(
                    "FINAL_SECURITY_TYPE",
                    getString(R.string.finger_lock)
                )
            }
        }

        val intent = Intent().apply{
            putExtra("actionDone", true)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Returns this activity as the CompletionListener, whose onComplete repeats the toolbar and
     * window setup from initialize.
     */
    override fun getCompletionCallback(): CompletionListener? {
        return this
    }

    override fun getFragmentContainerId(): Int? {
        return R.layout.fragment_container
    }

    override fun onBackPressed() {
        super.onBackPressed()

        ActivityUtils.handleBack(this)
    }

    /**
     * Row ids map to options: infoRow4 to pattern 1, infoRow5 to PIN 2, infoRow3 to password 3,
     * infoRow1 to finger lock 4, and infoRow2 to master password 5.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.infoRow4 -> selectOption(binding.tvPattern, 1)
            R.id.infoRow5 -> selectOption(binding.tvPin, 2)
            R.id.infoRow3 -> selectOption(binding.tvPassword, 3)
            R.id.infoRow1 -> selectOption(binding.tvFingerLock, 4)
            R.id.infoRow2 -> selectOption(binding.tvMasterPassword, 5)
        }
    }

    override fun onComplete() {
        ActivityUtils.setupToolbar(this, binding.headerLayout.container)
        ActivityUtils.setupWindow(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }
}
