/*
 * Runs a digit-password screen in one of two modes, chosen from the "is_password_set" preference
 * and the intent extras. In create mode the user types a password twice. In verify mode one entry
 * is checked against the stored "digits_password". onCreate calls loadPasswordState, which reads
 * the flag, may lock the app, then prepares the toolbar, wires clicks, applies mode-specific views
 * and editor actions, and finally installs filters and watchers. The Done key and the save click
 * both lead to validatePassword, which either saves a new password or passes a match to
 * finishSetup. On success the screen either opens MainActivity for a first-time setup or returns
 * RESULT_OK with "actionDone" to its caller.
 */
package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityPasswordBinding
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import app.storage.ActivityUtils
import app.storage.IS_FINISH_ALL_ON_BACK
import app.storage.IS_FROM_SECURITY_TYPES
import app.storage.IS_FROM_PASSWORD
import app.storage.IS_FROM_RESET
import app.storage.IS_FROM_SETTINGS
import app.storage.showKeyboard
import app.storage.vibrate

class PasswordActivity : BillingBaseActivity<ActivityPasswordBinding>(
    ActivityPasswordBinding::inflate
), CompletionListener, View.OnClickListener {

    override fun getFragmentContainerId(): Int? =
            R.layout.fl_container
    override fun getCompletionCallback(): CompletionListener =
            this

    /**
     * Set from IS_FROM_SECURITY_TYPES. When true, create mode is forced even if a password is
     * stored, and success returns a result instead of opening MainActivity.
     */
    private var isChangingPassword = false
    /**
     * Like isChangingPassword, this and fromResetFlag each make success finish with RESULT_OK
     * rather than record FINAL_SECURITY_TYPE and open MainActivity.
     */
    private var fromSettingsFlag = false
    private var fromResetFlag = false
    /**
     * When true, the back icon is hidden and back closes every activity in the task through
     * finishAffinity.
     */
    private var finishAllOnBack = false
    /**
     * Whether the two create fields currently show plain text; togglePasswordVisibility reads it
     * first and flips it last.
     */
    private var passwordVisible = false
    /**
     * Selects the mode: true shows only the verify field, false shows the password and confirm
     * fields.
     */
    private var isPasswordSet = false
    private var password = ""
    private var confirmPassword = ""
    /**
     * Password read from preferences; it is cleared to empty when a change is requested.
     */
    private var savedPassword = ""

    // Rejects any input chunk that contains a space
    private val spaceFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // Returning "" drops the whole inserted chunk, so pasting "12 34" inserts nothing
            // rather than "1234".
            if (source[i] == ' ') {
                return@InputFilter ""
            }
        }
        // Null tells the framework to accept the source text unchanged.
        null
    }

    /**
     * Callback handed to the base class through getCompletionCallback; it only re-applies the lock
     * when a password is set.
     */
    override fun onComplete() {
        refreshLockState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPasswordState()
    }

    /**
     * Only locks; nothing here unlocks, so a false flag leaves the lock state as it was.
     */
    private fun refreshLockState() {
        if (isPasswordSet) {
            ActivityUtils.lockApp(this)
        }
    }

    /**
     * Both create fields and both icons change together, so the pair never shows different states.
     * A null transformation method displays the raw digits.
     */
    private fun togglePasswordVisibility() {
        if (passwordVisible) {
            binding.searchInclude.firstInput.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.searchInclude.secondInput.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.searchInclude.firstIcon.setImageResource(R.drawable.ic_password_hidden)
            binding.searchInclude.secondIcon.setImageResource(R.drawable.ic_password_hidden)
        } else {
            binding.searchInclude.firstInput.transformationMethod = null
            binding.searchInclude.secondInput.transformationMethod = null
            binding.searchInclude.firstIcon.setImageResource(R.drawable.ic_password_visible)
            binding.searchInclude.secondIcon.setImageResource(R.drawable.ic_password_visible)
        }
        // Puts the cursor at the end of each field after the display change; the elvis covers a
        // null text.
        binding.searchInclude.firstInput.setSelection(binding.searchInclude.firstInput.text?.length ?: 0)
        binding.searchInclude.secondInput.setSelection(binding.searchInclude.secondInput.text?.length ?: 0)
        // Flipped only after the branch above, which acts on the previous state.
        passwordVisible = !passwordVisible
    }

    private fun loadPasswordState() {
        // Defaults to false, so with no stored value the screen starts in create mode.
        isPasswordSet = AppPref.getInstance().sharedPreferences.getBoolean("is_password_set", false)
        // Runs with the stored flag, before initViews can clear it for a password change.
        refreshLockState()
        prepareDatabaseAndViews()
        setClickListeners()
        initViews()
        setupFieldWatchers()
    }

    private fun initViews() {
        savedPassword = AppPref.getInstance().sharedPreferences.getString("digits_password", "") as String
        isChangingPassword = intent.getBooleanExtra(IS_FROM_SECURITY_TYPES, false)
        fromSettingsFlag = intent.getBooleanExtra(IS_FROM_SETTINGS, false)
        fromResetFlag = intent.getBooleanExtra(IS_FROM_RESET, false)
        finishAllOnBack = intent.getBooleanExtra(IS_FINISH_ALL_ON_BACK, false)

        // A change ignores the stored password, so the user must type a new one twice.
        if (isChangingPassword) {
            isPasswordSet = false
            savedPassword = ""
        }

        // Overrides the back-icon visibility that prepareDatabaseAndViews set just before.
        if (finishAllOnBack)
            binding.bottomInclude.iconBack.visibility = View.GONE
        else
            binding.bottomInclude.iconBack.visibility = View.VISIBLE

        if (isPasswordSet) {
            hideAllFields()
            binding.searchInclude.labelTwo.visibility = View.VISIBLE
            binding.searchInclude.constraintLayout.visibility = View.VISIBLE
            binding.searchInclude.thirdRow.visibility = View.VISIBLE
            binding.searchInclude.divider.visibility = View.VISIBLE
            // Requests the keyboard on the verify field 300 ms later, posted after the visibility
            // changes above.
            binding.searchInclude.divider.postDelayed({ showKeyboard(binding.searchInclude.thirdInput) }, 300)
        } else {
            hideAllFields()
            binding.searchInclude.firstRow.visibility = View.VISIBLE
            binding.searchInclude.secondRow.visibility = View.VISIBLE
        }

        // Done on the confirm field submits. Returning true consumes the action; false leaves
        // other IME actions to their default handling.
        binding.searchInclude.secondInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validatePassword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.searchInclude.thirdInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validatePassword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Fills the bar in proportion to the typed length using integer division. With a 4-digit
        // saved password, 100 / 4 = 25 per character, so 4 characters reach 100. Any edit also
        // clears the previous error text.
        binding.searchInclude.thirdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.searchInclude.progressBar.progress = (s.length * (100 / savedPassword.length)).toFloat()
                binding.searchInclude.labelFour.text = ""
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Exact string comparison with the verify field. A match colours the bar and continues to
     * finishSetup; a mismatch vibrates and shows an error, leaving the typed text in place.
     */
    private fun verifyPassword(passwordToMatch: String) {
        if (passwordToMatch == binding.searchInclude.thirdInput.text.toString()) {
            binding.searchInclude.progressBar.progressBarColor = ContextCompat.getColor(this, R.color.purple_200)
            finishSetup()
        } else {
            vibrate()
            binding.searchInclude.labelFour.text = getString(R.string.wrong_password)
        }
    }

    private fun hideAllFields() {
        binding.searchInclude.firstRow.visibility = View.GONE
        binding.searchInclude.labelTwo.visibility = View.GONE
        binding.searchInclude.constraintLayout.visibility = View.GONE
        binding.searchInclude.secondRow.visibility = View.GONE
        binding.searchInclude.thirdRow.visibility = View.GONE
        binding.searchInclude.divider.visibility = View.GONE
    }

    private fun validatePassword() {
        // Re-reads the stored password on every attempt rather than relying on the value from
        // initViews.
        savedPassword = AppPref.getInstance().sharedPreferences.getString("digits_password", "") as String
        if (!isPasswordSet) {
            if (binding.searchInclude.firstInput.length() < 4 && binding.searchInclude.secondInput.length() < 4) {
                vibrate()
                binding.searchInclude.labelThree.text = getString(R.string.min_4_digits)
                return
            }
            // Example: "1234" and "12" pass the length check above because the first field is not
            // under 4. They reach the mismatch branch, and since the confirm length 2 is under 3,
            // the combined mismatch/minimum message is shown.
            password = binding.searchInclude.firstInput.text.toString()
            confirmPassword = binding.searchInclude.secondInput.text.toString()

            if (confirmPassword.isNotEmpty()) {
                if (password.isEmpty()) {
                    vibrate()
                    binding.searchInclude.labelThree.text = getString(R.string.enter_password_first)
                    return
                }
                if (password == confirmPassword) {
                    // Saved before routing, so both success paths persist the password and the
                    // flag.
                    AppPref.getInstance().setValue("digits_password", password)
                    AppPref.getInstance().setValue("is_password_set", true)
                    // Only a plain first-time setup records the security type and moves on to
                    // MainActivity.
                    if (!isChangingPassword && !fromSettingsFlag && !fromResetFlag) {
                        val type = getString(R.string.digits_password)
                        AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", type)
                        navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                        if (isPasswordSet) ActivityUtils.unlockApp(this)
                        return
                    }
                    showPopUpToastDefaults(getString(R.string.saved))
                    // The caller receives "actionDone" = true together with RESULT_OK.
                    val resultIntent = Intent().apply { putExtra("actionDone", true) }
                    setResult(RESULT_OK, resultIntent)
                    finish()
                    return
                } else {
                    // The mismatch message depends on the confirm field's length: fewer than 3
                    // characters gets the combined message.
                    if (binding.searchInclude.secondInput.length() < 3) {
                        vibrate()
                        binding.searchInclude.labelThree.text = getString(R.string.password_does_not_match_min_4_digits)
                        return
                    } else {
                        vibrate()
                        binding.searchInclude.labelThree.text = getString(R.string.password_not_match)
                        return
                    }
                }
            } else {
                vibrate()
                binding.searchInclude.labelThree.text = getString(R.string.confirm_field_empty)
                return
            }
        } else {
            // Verify mode: 3 or more characters are compared, an empty field gets its own message,
            // and 1–2 characters (for example "12") get the minimum-digits message.
            if (binding.searchInclude.thirdInput.length() >= 3) verifyPassword(savedPassword)
            else if (binding.searchInclude.thirdInput.length() == 0) {
                vibrate()
                binding.searchInclude.labelFour.text = getString(R.string.password_field_empty)
            } else {
                vibrate()
                binding.searchInclude.labelFour.text = getString(R.string.min_4_digits)
            }
        }
    }

    private fun openMasterPassword() {
        // The extra marks that MasterPasswordActivity was opened from this screen.
        val intent = Intent(this, MasterPasswordActivity::class.java).putExtra(IS_FROM_PASSWORD, true)
        navigateToDifferentScreen(intent)
    }

    /**
     * Every click goes to onClick, which dispatches on the view id.
     */
    private fun setClickListeners() {
        binding.bottomInclude.iconBack.setOnClickListener(this)
        binding.searchInclude.labelOne.setOnClickListener(this)
        binding.searchInclude.divider.setOnClickListener(this)
        binding.searchInclude.secondIcon.setOnClickListener(this)
        binding.searchInclude.firstIcon.setOnClickListener(this)
    }

    /**
     * Reached after a successful verify. It rewrites the flag and then routes exactly as the
     * create path does.
     */
    private fun finishSetup() {
        AppPref.getInstance().setValue("is_password_set", true)
        if (!isChangingPassword && !fromSettingsFlag && !fromResetFlag) {
            val type = getString(R.string.digits_password)
            AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", type)
            navigateToDifferentScreen(Intent(this, MainActivity::class.java))
            // In verify mode isPasswordSet is true, so the app is unlocked after the navigation
            // call.
            if (isPasswordSet) ActivityUtils.unlockApp(this)
            return
        }

        val resultIntent = Intent().apply { putExtra("actionDone", true) }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btn_save -> validatePassword()
            R.id.iv_masterKey -> openMasterPassword()
            R.id.iv_showPassword1 -> togglePasswordVisibility()
            R.id.iv_showPassword2 -> togglePasswordVisibility()
        }
    }

    /**
     * Back ends the whole task only when IS_FINISH_ALL_ON_BACK was passed; otherwise it behaves as
     * normal.
     */
    override fun onBackPressed() {
        if (finishAllOnBack)
            finishAffinity()
        else
            super.onBackPressed()
    }

    /**
     * Calls AppDatabase.getDatabase() and discards the result. It then hides the title and menu
     * and shows the back icon, which initViews may hide again.
     */
    private fun prepareDatabaseAndViews() {
        AppDatabase.getDatabase()
        binding.bottomInclude.titleText.visibility = View.GONE
        binding.bottomInclude.iconMenu.visibility = View.GONE
        binding.bottomInclude.iconBack.visibility = View.VISIBLE
    }

    private fun setupFieldWatchers() {
        listOf(binding.searchInclude.firstInput, binding.searchInclude.secondInput, binding.searchInclude.thirdInput).forEach {
            // Assigning the array replaces any filters the fields already had with the single
            // space filter.
            it.filters = arrayOf(spaceFilter)
        }

        // Show each visibility toggle only while its field has non-blank text
        mapOf(binding.searchInclude.firstInput to binding.searchInclude.firstIcon, binding.searchInclude.secondInput to binding.searchInclude.secondIcon).forEach { (field, icon) ->
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Trimmed, so text made only of whitespace counts as empty. INVISIBLE keeps
                    // the icon's layout space while it is hidden.
                    val text = s?.toString()?.trim().orEmpty()
                    icon.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
