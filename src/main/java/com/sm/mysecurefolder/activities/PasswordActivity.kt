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
import storage.IS_FINISH_ALL_ON_BACK
import storage.IS_FROM_INTENT
import storage.IS_FROM_PASSWORD
import storage.IS_FROM_RESET
import storage.IS_FROM_SETTINGS
import storage.showKeyboard
import storage.vibrate

class PasswordActivity : BillingBaseActivity<ActivityPasswordBinding>(
    ActivityPasswordBinding::inflate
), CompletionListener, View.OnClickListener {

    override val fragmentContainerId: Int?
        get() = R.layout.fl_container
    override val completionCallback: CompletionListener
        get() = this

    private var fromIntentFlag = false
    private var fromSettingsFlag = false
    private var fromResetFlag = false
    private var finishAllOnBack = false
    private var passwordVisible = false
    private var isPasswordSet = false
    private var password = ""
    private var confirmPassword = ""
    private var savedPassword = ""

    // Rejects any input chunk that contains a space
    private val spaceFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            if (source[i] == ' ') {
                return@InputFilter ""
            }
        }
        null
    }

    override fun onComplete() {
        refreshLockState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPasswordState()
    }

    private fun refreshLockState() {
        if (isPasswordSet) {
            ActivityUtils.lockApp(this)
        }
    }

    private fun togglePasswordVisibility() {
        if (passwordVisible) {
            binding.searchInclude.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.searchInclude.etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.searchInclude.ivShowPassword1.setImageResource(R.drawable.ic_password_hidden)
            binding.searchInclude.ivShowPassword2.setImageResource(R.drawable.ic_password_hidden)
        } else {
            binding.searchInclude.etPassword.transformationMethod = null
            binding.searchInclude.etConfirmPassword.transformationMethod = null
            binding.searchInclude.ivShowPassword1.setImageResource(R.drawable.ic_password_visible)
            binding.searchInclude.ivShowPassword2.setImageResource(R.drawable.ic_password_visible)
        }
        binding.searchInclude.etPassword.setSelection(binding.searchInclude.etPassword.text?.length ?: 0)
        binding.searchInclude.etConfirmPassword.setSelection(binding.searchInclude.etConfirmPassword.text?.length ?: 0)
        passwordVisible = !passwordVisible
    }

    private fun loadPasswordState() {
        isPasswordSet = AppPref.getInstance().sharedPreferences.getBoolean("is_password_set", false)
        refreshLockState()
        prepareDatabaseAndViews()
        setClickListeners()
        initViews()
        setupFieldWatchers()
    }

    private fun initViews() {
        savedPassword = AppPref.getInstance().sharedPreferences.getString("digits_password", "") as String
        fromIntentFlag = intent.getBooleanExtra(IS_FROM_INTENT, false)
        fromSettingsFlag = intent.getBooleanExtra(IS_FROM_SETTINGS, false)
        fromResetFlag = intent.getBooleanExtra(IS_FROM_RESET, false)
        finishAllOnBack = intent.getBooleanExtra(IS_FINISH_ALL_ON_BACK, false)

        if (fromIntentFlag) {
            isPasswordSet = false
            savedPassword = ""
        }

        if (finishAllOnBack)
            binding.bottomInclude.ivBack.visibility = View.GONE
        else
            binding.bottomInclude.ivBack.visibility = View.VISIBLE

        if (isPasswordSet) {
            hideAllFields()
            binding.searchInclude.tvEnterPasswordTitle.visibility = View.VISIBLE
            binding.searchInclude.rlProgress.visibility = View.VISIBLE
            binding.searchInclude.llEnterPassword.visibility = View.VISIBLE
            binding.searchInclude.ivMasterKey.visibility = View.VISIBLE
            binding.searchInclude.ivMasterKey.postDelayed({ showKeyboard(binding.searchInclude.etEnterPassword) }, 300)
        } else {
            hideAllFields()
            binding.searchInclude.llNewPassword.visibility = View.VISIBLE
            binding.searchInclude.llConfirmPassword.visibility = View.VISIBLE
        }

        binding.searchInclude.etConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validatePassword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.searchInclude.etEnterPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validatePassword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.searchInclude.etEnterPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.searchInclude.progressBar.progress = s.length * (100 / savedPassword.length)
                binding.searchInclude.tvVerifyError.text = ""
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun verifyPassword(passwordToMatch: String) {
        if (passwordToMatch == binding.searchInclude.etEnterPassword.text.toString()) {
            binding.searchInclude.progressBar.setProgressBarColor(ContextCompat.getColor(this, R.color.purple_200))
            finishSetup()
        } else {
            vibrate()
            binding.searchInclude.tvVerifyError.text = getString(R.string.wrong_password)
        }
    }

    private fun hideAllFields() {
        binding.searchInclude.llNewPassword.visibility = View.GONE
        binding.searchInclude.tvEnterPasswordTitle.visibility = View.GONE
        binding.searchInclude.rlProgress.visibility = View.GONE
        binding.searchInclude.llConfirmPassword.visibility = View.GONE
        binding.searchInclude.llEnterPassword.visibility = View.GONE
        binding.searchInclude.ivMasterKey.visibility = View.GONE
    }

    private fun validatePassword() {
        savedPassword = AppPref.getInstance().sharedPreferences.getString("digits_password", "") as String
        if (!isPasswordSet) {
            if (binding.searchInclude.etPassword.length() < 3 && binding.searchInclude.etConfirmPassword.length() < 3) {
                vibrate()
                binding.searchInclude.tvSetupError.text = getString(R.string.min_4_digits)
                return
            }
            password = binding.searchInclude.etPassword.text.toString()
            confirmPassword = binding.searchInclude.etConfirmPassword.text.toString()

            if (confirmPassword.isNotEmpty()) {
                if (password.isEmpty()) {
                    vibrate()
                    binding.searchInclude.tvSetupError.text = getString(R.string.enter_password_first)
                    return
                }
                if (password == confirmPassword) {
                    AppPref.getInstance().setValue("digits_password", password)
                    AppPref.getInstance().setValue("is_password_set", true)
                    if (!fromIntentFlag && !fromSettingsFlag && !fromResetFlag) {
                        val type = getString(R.string.digits_password)
                        AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", type)
                        navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                        if (isPasswordSet) ActivityUtils.unlockApp(this)
                        return
                    }
                    showPopUpToastDefaults(getString(R.string.saved))
                    val resultIntent = Intent().apply { putExtra("actionDone", true) }
                    setResult(RESULT_OK, resultIntent)
                    finish()
                    return
                } else {
                    if (binding.searchInclude.etConfirmPassword.length() < 3) {
                        vibrate()
                        binding.searchInclude.tvSetupError.text = getString(R.string.password_does_not_match_min_4_digits)
                        return
                    } else {
                        vibrate()
                        binding.searchInclude.tvSetupError.text = getString(R.string.password_not_match)
                        return
                    }
                }
            } else {
                vibrate()
                binding.searchInclude.tvSetupError.text = getString(R.string.confirm_field_empty)
                return
            }
        } else {
            if (binding.searchInclude.etEnterPassword.length() >= 3) verifyPassword(savedPassword)
            else if (binding.searchInclude.etEnterPassword.length() == 0) {
                vibrate()
                binding.searchInclude.tvVerifyError.text = getString(R.string.password_field_empty)
            } else {
                vibrate()
                binding.searchInclude.tvVerifyError.text = getString(R.string.min_4_digits)
            }
        }
    }

    private fun openMasterPassword() {
        val intent = Intent(this, MasterPasswordActivity::class.java).putExtra(IS_FROM_PASSWORD, true)
        navigateToDifferentScreen(intent)
    }

    private fun setClickListeners() {
        binding.bottomInclude.ivBack.setOnClickListener(this)
        binding.searchInclude.btnSave.setOnClickListener(this)
        binding.searchInclude.ivMasterKey.setOnClickListener(this)
        binding.searchInclude.ivShowPassword2.setOnClickListener(this)
        binding.searchInclude.ivShowPassword1.setOnClickListener(this)
    }

    private fun finishSetup() {
        AppPref.getInstance().setValue("is_password_set", true)
        if (!fromIntentFlag && !fromSettingsFlag && !fromResetFlag) {
            val type = getString(R.string.digits_password)
            AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", type)
            navigateToDifferentScreen(Intent(this, MainActivity::class.java))
            if (isPasswordSet) ActivityUtils.unlockApp(this)
            return
        }

        val resultIntent = Intent().apply { putExtra("actionDone", true) }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.btn_save -> validatePassword()
            R.id.iv_masterKey -> openMasterPassword()
            R.id.iv_showPassword1 -> togglePasswordVisibility()
            R.id.iv_showPassword2 -> togglePasswordVisibility()
        }
    }

    override fun onBackPressed() {
        if (finishAllOnBack)
            finishAffinity()
        else
            super.onBackPressed()
    }

    private fun prepareDatabaseAndViews() {
        AppDatabase.getInstance1()
        binding.bottomInclude.tvToolbarTitle.visibility = View.GONE
        binding.bottomInclude.ivToolbarAction.visibility = View.GONE
        binding.bottomInclude.ivBack.visibility = View.VISIBLE
    }

    private fun setupFieldWatchers() {
        listOf(binding.searchInclude.etPassword, binding.searchInclude.etConfirmPassword, binding.searchInclude.etEnterPassword).forEach {
            it.filters = arrayOf(spaceFilter)
        }

        // Show each visibility toggle only while its field has non-blank text
        mapOf(binding.searchInclude.etPassword to binding.searchInclude.ivShowPassword1, binding.searchInclude.etConfirmPassword to binding.searchInclude.ivShowPassword2).forEach { (field, icon) ->
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s?.toString()?.trim().orEmpty()
                    icon.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
