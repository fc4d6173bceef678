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
import storage.vibrate

class PinActivity : BillingBaseActivity<ActivityPinBinding>(ActivityPinBinding::inflate), CompletionListener,
    View.OnClickListener {

    private var isConfirming = false
    private var pinWasReset = false

    private var hasPin = false
    private var isChangingPin = false
    private var isResettingPin = false
    private var isFromUnlock = false
    private var closeAppOnBack = false

    private var digitCount = 0
    private val pinLength = 4

    private var pinInput = StringBuilder()
    private var confirmInput = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPinState()
    }

    override fun getCompletionCallback(): CompletionListener = this

    /* ================= INIT ================= */

    override fun getFragmentContainerId(): Int? = R.layout.activity_pin

    private fun loadPinState() {
        hasPin = AppPref.getInstance()
            .sharedPreferences
            .getBoolean("is_pin_set", false)
        handleUnlock()
        resetViews()
        setupClickListeners()
        readIntentFlags()
    }

    private fun handleUnlock() {
        if (hasPin) ActivityUtils.onLockScreenShown(this)
    }

    private fun resetViews() {
        AppDatabase.getInstance1()
        binding.toolbar.tvToolbarTitle.text = ""
        binding.toolbar.toolbarAction.visibility = View.GONE
        binding.toolbar.ivBack.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {

        // toolbar
        binding.toolbar.ivBack.setOnClickListener(this)

        // 🔢 NUMBERS
        binding.layoutPin.tvKey1.setOnClickListener(this)
        binding.layoutPin.tvKey2.setOnClickListener(this)
        binding.layoutPin.tvKey3.setOnClickListener(this)
        binding.layoutPin.tvKey4.setOnClickListener(this)
        binding.layoutPin.tvKey5.setOnClickListener(this)
        binding.layoutPin.tvKey6.setOnClickListener(this)
        binding.layoutPin.tvKey7.setOnClickListener(this)
        binding.layoutPin.tvKey8.setOnClickListener(this)
        binding.layoutPin.tvKey9.setOnClickListener(this)
        binding.layoutPin.tvKey0.setOnClickListener(this)

        // 🔙 OTHER BUTTONS
        binding.layoutPin.tvKeyClear.setOnClickListener(this)   // clear
        binding.layoutPin.ivDelete.setOnClickListener(this)   // delete
        binding.layoutPin.tvForgotPin.setOnClickListener(this)   // forgot
    }

    private fun readIntentFlags() {

        isChangingPin = intent.getBooleanExtra(StorageConfig.securityTypesKey, false)
        isResettingPin = intent.getBooleanExtra(StorageConfig.resetPasswordKey, false)
        isFromUnlock = intent.getBooleanExtra(StorageConfig.settingScreenKey, false)
        closeAppOnBack = intent.getBooleanExtra(StorageConfig.fromFlashKey, false)

        if (isChangingPin) hasPin = false

        if (closeAppOnBack) binding.toolbar.ivBack.visibility = View.GONE
        else binding.toolbar.ivBack.visibility = View.VISIBLE

        if (hasPin) {
            isConfirming = true
            hideControls()
            binding.layoutPin.unlockTitle.visibility = View.VISIBLE
            binding.layoutPin.unlockMessage.visibility = View.VISIBLE
            binding.layoutPin.tvForgotPin.visibility = View.VISIBLE
        } else {
            hideControls()
            binding.layoutPin.tvTitle.visibility = View.VISIBLE
            binding.layoutPin.tvSubtitle.visibility = View.VISIBLE

        }
    }

    /* ================= CLICK ================= */

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivBack -> onBackPressed()

            R.id.tvKey1 -> onDigitPressed(1,binding.layoutPin.tvKey1)
            R.id.tvKey2 -> onDigitPressed(2,binding.layoutPin.tvKey2)
            R.id.tvKey3 -> onDigitPressed(3,binding.layoutPin.tvKey3)
            R.id.tvKey4 -> onDigitPressed(4,binding.layoutPin.tvKey4)
            R.id.tvKey5 -> onDigitPressed(5,binding.layoutPin.tvKey5)
            R.id.tvKey6 -> onDigitPressed(6,binding.layoutPin.tvKey6)
            R.id.tvKey7 -> onDigitPressed(7,binding.layoutPin.tvKey7)
            R.id.tvKey8 -> onDigitPressed(8,binding.layoutPin.tvKey8)
            R.id.tvKey9 -> onDigitPressed(9,binding.layoutPin.tvKey9)
            R.id.tvKey0 -> onDigitPressed(0,binding.layoutPin.tvKey0)

            R.id.ivDelete -> deleteLastDigit()
            R.id.tvKeyClear -> clearEntry()
            R.id.tvForgotPin -> openMasterPassword()
        }
    }

    /* ================= PIN LOGIC ================= */
    private fun onDigitPressed(digit: Int, key: AppCompatTextView) {

        binding.layoutPin.tvError.visibility = View.INVISIBLE
        digitCount++
        // 🔥 Flash on pressed key
        clearKeyBackgrounds()
        key.background = ContextCompat.getDrawable(this, R.drawable.bg_key_pressed)
        key.postDelayed({
            clearDigitFlash(key,this@PinActivity)
        }, 200)

        // Progress bar
        binding.layoutPin.progressBar.setProgress((digitCount * 25).toFloat())

        // Dots update + input capture
        when (digitCount) {

            1 -> {
                appendDigit(digit)
                binding.layoutPin.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
            2 -> {
                appendDigit(digit)
                binding.layoutPin.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
            3 -> {
                appendDigit(digit)
                binding.layoutPin.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
            4 -> {
                appendDigit(digit)
                binding.layoutPin.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_filled))
            }
        }

        // PIN COMPLETE
        if (digitCount == pinLength) {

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

                digitCount = 0
                binding.layoutPin.progressBar.setProgress(0.toFloat())
                binding.layoutPin.llDots.clearAnimation()

                if (pinInput.length > 0) {
                    isConfirming = true
                    binding.layoutPin.tvTitle.text = getString(R.string.confirm_pin_title)
                    binding.layoutPin.tvSubtitle.text = getString(R.string.confirm_pin_subtitle)

                } else if (hasPin) {

                    isConfirming = true
                    binding.layoutPin.tvTitle.text = getString(R.string.confirm_pin_title)
                    binding.layoutPin.tvSubtitle.text = getString(R.string.confirm_pin_subtitle)

                } else  {
                    isConfirming = false
                    pinWasReset = true
                    pinInput.clear()
                    confirmInput.clear()

                    binding.layoutPin.tvTitle.text = getString(R.string.create_pin_title)
                    binding.layoutPin.tvSubtitle.text = getString(R.string.create_pin_subtitle)
                    AppPref.getInstance().setValue("is_pin_set", false)
                }

                resetKeyDrawables()

            }, 500)
        }
    }
    private fun selectKeyByDigit(digit: String) {
        when (digit) {
            "0" -> flashKey(binding.layoutPin.tvKey0)
            "1" -> flashKey(binding.layoutPin.tvKey1)
            "2" -> flashKey(binding.layoutPin.tvKey2)
            "3" -> flashKey(binding.layoutPin.tvKey3)
            "4" -> flashKey(binding.layoutPin.tvKey4)
            "5" -> flashKey(binding.layoutPin.tvKey5)
            "6" -> flashKey(binding.layoutPin.tvKey6)
            "7" -> flashKey(binding.layoutPin.tvKey7)
            "8" -> flashKey(binding.layoutPin.tvKey8)
            "9" -> flashKey(binding.layoutPin.tvKey9)
        }
    }


    private fun appendDigit(digit: Int) {
        if (isConfirming) confirmInput.append(digit)
        else pinInput.append(digit)
    }

    private fun deleteLastDigit() {
        if (digitCount > 0) {
            when (digitCount) {
                1 -> {
                    removeDigitAt(0)
                    binding.layoutPin.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
                2 -> {
                    removeDigitAt(1)
                    binding.layoutPin.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
                3 -> {
                    removeDigitAt(2)
                    binding.layoutPin.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
                4 -> {
                    removeDigitAt(3)
                    binding.layoutPin.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
                }
            }
            digitCount--
            binding.layoutPin.progressBar.setProgress((digitCount * 25).toFloat())
        }
    }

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


    private fun clearEntry() {
        digitCount = 0
        binding.layoutPin.progressBar.setProgress(0.toFloat())
        if (isConfirming) confirmInput.clear() else pinInput.clear()
        resetKeyDrawables()
    }

    private fun resetKeyDrawables() {
        binding.layoutPin.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dot_empty))
        binding.layoutPin.progressBar.setProgress(0.toFloat()) // reset loader

        // reset key backgrounds
        clearKeyBackgrounds()
    }

    /* ================= VERIFY ================= */

    private fun verifyPin(enteredPin: String) {

        if (enteredPin == confirmInput.toString()) {
            binding.layoutPin.progressBar.setProgressBarColor(ContextCompat.getColor(this, R.color.pin_success))
            val savedPin = confirmInput.toString()
            AppPref.getInstance().setValue("pin_password", savedPin)
            AppPref.getInstance().setValue("is_pin_set", true)

            if (isChangingPin || isResettingPin || isFromUnlock ) {
                if(isChangingPin) {
                    val string1 = getString(R.string.pin_changed)
                    showPopUpToast(string1)
                }
                val intent = Intent()
                intent.putExtra("actionDone", true)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                val menuthing = getString(R.string.security_type_pin)
                AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", menuthing)
                navigateToDifferentScreen(Intent(this, MainActivity::class.java))
                if (hasPin) ActivityUtils.onPinUnlocked(this@PinActivity)

            }

        } else {
            binding.layoutPin.tvError.visibility = View.VISIBLE
            binding.layoutPin.llDots.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.shake)
            )
            vibrate()
            binding.layoutPin.tvError.text = getString(R.string.pin_mismatch)
            confirmInput.clear()
            pinInput.clear()
            isConfirming = false
        }
    }

    /* ================= UI HELPERS ================= */

    private fun hideControls() {
        binding.layoutPin.tvTitle.visibility = View.GONE
        binding.layoutPin.tvSubtitle.visibility = View.GONE
        binding.layoutPin.unlockTitle.visibility = View.GONE
        binding.layoutPin.unlockMessage.visibility = View.GONE
        binding.layoutPin.tvForgotPin.visibility = View.GONE
    }

    private fun flashKey(view: AppCompatTextView) {
        clearKeyBackgrounds()
        view.background = ContextCompat.getDrawable(this, R.drawable.bg_key_pressed)
        view.postDelayed({ clearKeyFlash(view,this@PinActivity) }, 200)
    }

    private fun clearKeyBackgrounds() {
        binding.layoutPin.tvKey1.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey2.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey3.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey4.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey5.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey6.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey7.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey8.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey9.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
        binding.layoutPin.tvKey0.setBackgroundColor(ContextCompat.getColor(this, R.color.key_background))
    }

    private fun openMasterPassword() {
        navigateToDifferentScreen(Intent(this, MasterPasswordActivity::class.java)
            .putExtra(StorageConfig.forgotPinKey, true))
    }

    override fun onBackPressed() {
        if(closeAppOnBack) finishAffinity()
        else super.onBackPressed()
    }

    override fun onComplete() {
          handleUnlock()
    }

}
private fun clearKeyFlash(view: AppCompatTextView,activity: Activity) {
    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.key_background))
}
private fun clearDigitFlash(view: AppCompatTextView,activity: Activity) {
    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.key_background))
}
