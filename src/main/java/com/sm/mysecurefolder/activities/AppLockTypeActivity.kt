package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.databinding.ActivityAppLockTypeBinding
import com.sm.mysecurefolder.utils.Lock9View
import helpers.ScreenUtils
import helpers.vibrate
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds2

class AppLockTypeActivity : BillingBaseActivity<ActivityAppLockTypeBinding>(ActivityAppLockTypeBinding::inflate),
    CompletionListener {
    private var patternPassword: String? = null
    private var isPatternSet = false
    private var isPinSet = false
    private val pinLength = 4
    private var isResultPending = false
    private var isFromApps = false
    private var isPinReset: Boolean = false
    private var patternInput: StringBuilder = StringBuilder()
    private var pinInput: StringBuilder = StringBuilder()
    private val handler = Handler(Looper.getMainLooper())
    private var pendingPattern: String? = null
    private var hasPendingPattern = false
    private var isPatternConfirmed = false
    private var isPinMode = false
    private var isFromIntent = false
    private var isHideTrack = false
    private var enteredCount = 0
    private var isSetupMode = false

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onResultReceived(result)
        }

    override fun getCompletionCallback(): CompletionListener? {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onComplete() {
    }

    override fun getFragmentContainerId(): Int? {
        return 0;
    }

    private fun onResultReceived(result: ActivityResult) {
        handleActivityResult(1050, result)
    }

    private fun initialize() {
        setTitle()
        bindListeners()

        loadLockState()
        setupLockView()
    }

    private fun loadLockState() {
        isPatternSet = AppPref.getInstance().sharedPreferences.getBoolean(
            "is_app_pattern_set", false
        )
        patternPassword = AppPref.getInstance().sharedPreferences.getString(
            "app_pattern_password", ""
        ) as String
        isFromIntent = getIntent().getBooleanExtra(ScreenUtils.getSecurityTypesKey(), false)
        isHideTrack = AppPref.getInstance().sharedPreferences
            .getBoolean("is_hide_track", false)
        isPinSet = AppPref.getInstance().sharedPreferences.getBoolean(
            "is_app_pin_set", false
        )
        if (isFromIntent) {
            isPatternSet = false
            isPinSet = false
            patternPassword = ""
        }

        if (isSetupMode) {
            getBinding().toolbar.btnBack.setVisibility(android.view.View.GONE)
        } else {
            getBinding().toolbar.btnBack.setVisibility(android.view.View.VISIBLE)
        }

        if (isPatternSet) {
            setupPatternLayout()
            getBinding().pinLayout.pinContainer.setVisibility(android.view.View.GONE)
            getBinding().patternLayout.patternContainer.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.patternSetIndicator.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.patternHeader.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setText(getString(StringIds2.forgotPassword))
            getBinding().patternLayout.tvPatternDescription.setText(getString(StringIds2.patternUnlockHint))
            getBinding().patternLayout.tvPatternDescription.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.patternUnlockTextSize)
            )
        } else {
            setupPatternLayout()
            getBinding().patternLayout.patternHeader.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvPatternTitle.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvPatternDescription.setText(getString(StringIds2.patternSetupHint))
            getBinding().patternLayout.tvPatternDescription.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.patternSetupTextSize)
            )
        }

        if (isPinSet) {
            isPinMode = true
            setupPinLayout()
            getBinding().pinLayout.pinContainer.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.patternContainer.setVisibility(android.view.View.GONE)
            getBinding().pinLayout.pinSetIndicator.setVisibility(android.view.View.VISIBLE)
            getBinding().pinLayout.pinSetLabel.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setVisibility(android.view.View.GONE)
            getBinding().pinLayout.tvForgotPin.setVisibility(android.view.View.VISIBLE)
            getBinding().pinLayout.tvForgotPin.setText(getString(StringIds2.forgotPassword))
        } else {
            setupPinLayout()
            getBinding().pinLayout.tvPinTitle.setVisibility(android.view.View.VISIBLE)
            getBinding().pinLayout.tvPinDescription.setVisibility(android.view.View.VISIBLE)
            getBinding().pinLayout.tvForgotPin.setVisibility(android.view.View.VISIBLE)
        }
    }

    private fun setupLockView() {
        if (isHideTrack) {
            getBinding().patternLayout.lvPatternHideTrack.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.lvPattern.setVisibility(android.view.View.GONE)
            attachPatternListener(getBinding().patternLayout.lvPatternHideTrack)
        } else {
            getBinding().patternLayout.lvPatternHideTrack.setVisibility(android.view.View.GONE)
            getBinding().patternLayout.lvPattern.setVisibility(android.view.View.VISIBLE)
            attachPatternListener(getBinding().patternLayout.lvPattern)
        }
    }

    private fun setupPatternLayout() {
        getBinding().patternLayout.tvPatternTitle.setVisibility(android.view.View.GONE)
        getBinding().patternLayout.patternSetIndicator.setVisibility(android.view.View.GONE)
        getBinding().patternLayout.patternHeader.setVisibility(android.view.View.GONE)
        getBinding().patternLayout.tvForgotPattern.setVisibility(android.view.View.GONE)
        getBinding().patternLayout.tvForgotPattern.setText(getString(StringIds2.usePin))
        getBinding().patternLayout.tvForgotPattern.setTextColor(getColor(ColorIds.forgotText))
    }

    private fun setupPinLayout() {
        getBinding().pinLayout.pinSetIndicator.setVisibility(android.view.View.GONE)
        getBinding().pinLayout.pinSetLabel.setVisibility(android.view.View.GONE)
        getBinding().pinLayout.tvPinTitle.setVisibility(android.view.View.GONE)
        getBinding().pinLayout.tvPinDescription.setVisibility(android.view.View.GONE)
        getBinding().pinLayout.tvForgotPin.setVisibility(android.view.View.GONE)
        getBinding().pinLayout.tvForgotPin.setText(getString(StringIds2.usePattern))
        getBinding().pinLayout.tvForgotPin.setTextColor(getColor(ColorIds.forgotText))
    }

    private fun setTitle() {
        getBinding().toolbar.tvToolbarTitle.setText(getString(StringIds2.appLockTitle))
    }

    private fun bindListeners() {
        getBinding().toolbar.btnBack?.setOnClickListener { v: android.view.View? -> onBackPressed() }
        getBinding().patternLayout.tvForgotPattern?.setOnClickListener { v: android.view.View? ->
            onForgotClicked()
        }
        getBinding().pinLayout.tvKey1.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                1,
                getBinding().pinLayout.tvKey1
            )
        }
        getBinding().pinLayout.tvKey2.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                2,
                getBinding().pinLayout.tvKey2
            )
        }
        getBinding().pinLayout.tvKey3.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                3,
                getBinding().pinLayout.tvKey3
            )
        }
        getBinding().pinLayout.tvKey4.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                4,
                getBinding().pinLayout.tvKey4
            )
        }
        getBinding().pinLayout.tvKey5.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                5,
                getBinding().pinLayout.tvKey5
            )
        }
        getBinding().pinLayout.tvKey6.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                6,
                getBinding().pinLayout.tvKey6
            )
        }
        getBinding().pinLayout.tvKey7.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                7,
                getBinding().pinLayout.tvKey7
            )
        }
        getBinding().pinLayout.tvKey8.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                8,
                getBinding().pinLayout.tvKey8
            )
        }
        getBinding().pinLayout.tvKey9.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                9,
                getBinding().pinLayout.tvKey9
            )
        }
        getBinding().pinLayout.tvKey0.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                0,
                getBinding().pinLayout.tvKey0
            )
        }
        getBinding().pinLayout.btnClear.setOnClickListener { v: android.view.View? -> onResetClicked() }
        getBinding().pinLayout.btnBackspace.setOnClickListener { v: android.view.View? -> onBackspaceClicked() }
        getBinding().pinLayout.tvForgotPin?.setOnClickListener { v: android.view.View? ->
            onForgotClicked()
        }
    }

    private fun onDigitPressed(digit: Int, digitText: AppCompatTextView) {
        getBinding().pinLayout.tvPinError.setVisibility(android.view.View.INVISIBLE)
        enteredCount++

        clearKeyHighlights()

        digitText.postDelayed({ this.resetKeyBackground(digitText) }, 200)
        digitText.setBackground(
            ContextCompat.getDrawable(this, DrawableIds.keyPressedBackground)
        )

        getBinding().pinLayout.pinProgress.setProgress((enteredCount * 25).toFloat())

        when (enteredCount) {
            1 -> {
                appendDigit(digit)
                getBinding().pinLayout.ivDot1.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }

            2 -> {
                appendDigit(digit)
                getBinding().pinLayout.ivDot2.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }

            3 -> {
                appendDigit(digit)
                getBinding().pinLayout.ivDot3.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }

            4 -> {
                appendDigit(digit)
                getBinding().pinLayout.ivDot4.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }
        }

        if (enteredCount == pinLength) {
            if (isPinMode) {
                // Compare against the stored PIN when one exists, otherwise against the first entry
                val inputPin = if (isPinSet) {
                    AppPref.getInstance().sharedPreferences.getString(
                        "app_pin_password", ""
                    ) as String
                } else {
                    patternInput.toString()
                }
                submitPin(inputPin)
            }

            val handler = Handler(mainLooper)
            handler.postDelayed({ this.resetAfterDelay() }, 500)
        }
    }

    // The first PIN entry goes to patternInput, the confirming or unlocking entry to pinInput
    private fun appendDigit(digit: Int) {
        if (isPinMode) {
            pinInput.append(digit)
        } else {
            patternInput.append(digit)
        }
    }

    private fun removeDigit(index: Int) {
        if (isPinMode) {
            pinInput.deleteCharAt(index)
            if (pinInput.length > 0) {
                highlightDigitKey(pinInput.last().toString())
            } else {
                clearKeyHighlights()
            }
        } else {
            patternInput.deleteCharAt(index)
            if (patternInput.length > 0) {
                highlightDigitKey(patternInput.last().toString())
            } else {
                clearKeyHighlights()
            }
        }
    }

    private fun resetKeyBackground(key: AppCompatTextView) {
        key.setBackgroundColor(
            ContextCompat.getColor(this, ColorIds.keyBackground)
        )
    }

    private fun resetAfterDelay() {
        enteredCount = 0
        getBinding().pinLayout.pinProgress.setProgress(0f)

        val animView = getBinding().pinLayout.pinShakeView
        animView?.clearAnimation()

        if (patternInput.length > 0) {
            isPinMode = true
            getBinding().pinLayout.tvPinTitle.setText(getString(StringIds2.confirmPinTitle))
            getBinding().pinLayout.tvPinDescription.setText(getString(StringIds2.confirmPinHint))
        } else if (isPinSet) {
            isPinMode = true
            getBinding().pinLayout.tvPinTitle.setText(getString(StringIds2.confirmPinTitle))
            getBinding().pinLayout.tvPinDescription.setText(getString(StringIds2.confirmPinHint))
        } else {
            isPinReset = true
            isPinMode = false

            pinInput.setLength(0)
            patternInput.setLength(0)

            getBinding().pinLayout.tvPinTitle.setText(getString(StringIds2.createPinTitle))
            getBinding().pinLayout.tvPinDescription.setText(getString(StringIds2.createPinHint))

            AppPref.getInstance().setValue("is_app_pin_set", false)
        }

        resetDots()
    }


    private fun onForgotClicked() {
        if ((getBinding().patternLayout.tvForgotPattern.visibility == android.view.View.VISIBLE) && getBinding().patternLayout.tvForgotPattern.text == getString(
                StringIds2.forgotPassword
            )
            || (getBinding().pinLayout.tvForgotPin.visibility == android.view.View.VISIBLE) && getBinding().pinLayout.tvForgotPin.text == getString(
                StringIds2.forgotPassword
            )
        ) {
            val intent = Intent(this, MasterPasswordActivity::class.java)
            intent.putExtra(ScreenUtils.getFromActivityKey(), getString(StringIds2.appLockTitle))
            resultLauncher.launch(intent)
            return
        }

        if (getBinding().patternLayout.tvForgotPattern.visibility == android.view.View.VISIBLE) {
            getBinding().pinLayout.pinContainer.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.patternContainer.setVisibility(android.view.View.GONE)

            setupPinLayout()
            getBinding().pinLayout.tvForgotPin.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setVisibility(android.view.View.GONE)
            getBinding().pinLayout.tvPinTitle.setVisibility(android.view.View.VISIBLE)
            getBinding().pinLayout.tvPinDescription.setVisibility(android.view.View.VISIBLE)
        } else {
            getBinding().pinLayout.pinContainer.setVisibility(android.view.View.GONE)
            getBinding().patternLayout.patternContainer.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setVisibility(android.view.View.VISIBLE)
            getBinding().patternLayout.tvForgotPattern.setText(getString(StringIds2.usePin))
            getBinding().patternLayout.tvForgotPattern.setTextColor(getColor(ColorIds.forgotText))
        }
    }

    private fun hideMessage() {
        getBinding().patternLayout.tvPatternMessage.setVisibility(android.view.View.INVISIBLE)
    }

    private fun showMessage(message: String) {
        handler.removeCallbacksAndMessages(null)

        getBinding().patternLayout.tvPatternMessage.setVisibility(android.view.View.VISIBLE)
        getBinding().patternLayout.tvPatternMessage.setText(message)
        getBinding().patternLayout.tvPatternMessage.setTextColor(
            ContextCompat.getColor(this, ColorIds.message)
        )

        handler.postDelayed({ this.hideMessage() }, 1500)
    }

    private fun onResetClicked() {
        enteredCount = 0
        getBinding().pinLayout.pinProgress.setProgress(0f)

        if (isPinMode) {
            pinInput.setLength(0)
        } else {
            patternInput.setLength(0)
        }

        resetDots()
    }

    private fun onBackspaceClicked() {
        if (enteredCount > 0) {
            when (enteredCount) {
                1 -> {
                    removeDigit(0)
                    getBinding().pinLayout.ivDot1.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }

                2 -> {
                    removeDigit(1)
                    getBinding().pinLayout.ivDot2.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }

                3 -> {
                    removeDigit(2)
                    getBinding().pinLayout.ivDot3.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }

                4 -> {
                    removeDigit(3)
                    getBinding().pinLayout.ivDot4.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }
            }

            enteredCount--
            getBinding().pinLayout.pinProgress.setProgress((enteredCount * 25).toFloat())
        }
    }

    private fun attachPatternListener(patternView: Lock9View) {
        patternView.setGestureCallback(object : Lock9View.PatternListener {
            override fun onPatternStart(positions: IntArray) {
            }

            override fun onPatternComplete(positions: IntArray) {
                val enteredPattern = positions.joinToString("")
                patternPassword = AppPref.getInstance().sharedPreferences.getString(
                    "app_pattern_password", ""
                ) as String

                if (enteredPattern.length >= 4) {
                    if (!isPatternSet) {
                        if (!hasPendingPattern) {
                            pendingPattern = enteredPattern
                            hasPendingPattern = true
                            isPatternConfirmed = true

                            getBinding().patternLayout.tvPatternTitle.text = getString(StringIds2.confirmPatternTitle)
                            getBinding().patternLayout.tvPatternDescription.text = getString(StringIds2.confirmPatternHint)
                        } else if (isPatternConfirmed) {
                            if (pendingPattern != null && pendingPattern == enteredPattern) {
                                AppPref.getInstance().setValue(
                                    "app_pattern_password", pendingPattern!!
                                )
                                AppPref.getInstance()
                                    .setValue("is_app_pattern_set", true)
                                AppPref.getInstance()
                                    .setValue("is_app_pin_set", false)
                                AppPref.getInstance()
                                    .setValue("app_pin_password", "")
                                AppPref.getInstance().setValue(
                                    "app_security_type",
                                    getString(StringIds2.securityTypePattern)
                                )

                                if (isFromIntent) {
                                    val message = getString(StringIds2.lockSetMessage)
                                    showMessage(message)
                                    val resultIntent = Intent()
                                    resultIntent.putExtra("actionDone", true)
                                    setResult(RESULT_OK, resultIntent)
                                    finish()
                                } else {
                                    navigateToDifferentScreen(
                                        Intent(this@AppLockTypeActivity, AppsActivity::class.java)
                                    )
                                    finish()
                                }
                            } else {
                                val errorMessage = getString(StringIds2.patternMismatch)
                                showMessage(errorMessage)
                                hasPendingPattern = false
                                isPatternConfirmed = false

                                getBinding().patternLayout.tvPatternTitle.text = getString(StringIds2.drawPatternTitle)
                                getBinding().patternLayout.tvPatternDescription.text = getString(StringIds2.patternSetupHint)
                            }
                        }
                    } else {
                        if (patternPassword!!.isNotEmpty()) {
                            getBinding().patternLayout.patternProgress.setProgress(
                                (enteredPattern.length * (100 / patternPassword.toString().length)).toFloat()
                            )
                        }

                        if (patternPassword == enteredPattern) {
                            AppPref.getInstance()
                                .setValue("is_app_pattern_set", true)
                            AppPref.getInstance().setValue(
                                "app_security_type", getString(StringIds2.securityTypePattern)
                            )

                            navigateToDifferentScreen(
                                Intent(this@AppLockTypeActivity, AppsActivity::class.java)
                            )
                            finish()
                        } else {
                            getBinding().patternLayout.patternProgress.setProgress(0f)
                            val message = getString(StringIds2.wrongPattern)
                            showMessage(message)
                        }
                    }
                } else {
                    if (patternPassword!!.isNotEmpty()) {
                        getBinding().patternLayout.patternProgress
                            .setProgress((enteredPattern.length * (100 / patternPassword.toString().length)).toFloat())
                    }
                    val message = getString(StringIds2.patternTooShort)
                    showMessage(message)
                }
            }
        })
    }

    private fun highlightDigitKey(digit: String) {
        when (digit) {
            "1" -> highlightKey(getBinding().pinLayout.tvKey1)
            "2" -> highlightKey(getBinding().pinLayout.tvKey2)
            "3" -> highlightKey(getBinding().pinLayout.tvKey3)
            "4" -> highlightKey(getBinding().pinLayout.tvKey4)
            "5" -> highlightKey(getBinding().pinLayout.tvKey5)
            "6" -> highlightKey(getBinding().pinLayout.tvKey6)
            "7" -> highlightKey(getBinding().pinLayout.tvKey7)
            "8" -> highlightKey(getBinding().pinLayout.tvKey8)
            "9" -> highlightKey(getBinding().pinLayout.tvKey9)
            "0" -> highlightKey(getBinding().pinLayout.tvKey0)
        }
    }

    private fun highlightKey(key: AppCompatTextView) {
        clearKeyHighlights()

        key.setBackground(
            ContextCompat.getDrawable(this, DrawableIds.keyPressedBackground)
        )
    }

    private fun clearKeyHighlights() {
        val defaultColor = ContextCompat.getColor(this, ColorIds.keyBackground)

        getBinding().pinLayout.tvKey1.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey2.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey3.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey4.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey5.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey6.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey7.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey8.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey9.setBackgroundColor(defaultColor)
        getBinding().pinLayout.tvKey0.setBackgroundColor(defaultColor)
    }

    private fun resetDots() {
        getBinding().pinLayout.ivDot1.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        getBinding().pinLayout.ivDot2.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        getBinding().pinLayout.ivDot3.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        getBinding().pinLayout.ivDot4.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))

        getBinding().pinLayout.pinProgress.setProgress(0f)

        clearKeyHighlights()
    }

    private fun submitPin(pin: String) {
        if (pin == pinInput.toString()) {
            getBinding().pinLayout.pinProgress.setProgressBarColor(
                ContextCompat.getColor(
                    this, ColorIds.pinSuccess
                )
            )

            AppPref.getInstance()
                .setValue("app_pin_password", pinInput.toString())
            AppPref.getInstance().setValue("is_app_pin_set", true)
            AppPref.getInstance().setValue("app_pattern_password", "")
            AppPref.getInstance().setValue("is_app_pattern_set", false)
            AppPref.getInstance().setValue(
                "app_security_type", getString(StringIds2.securityTypePin)
            )

            if (isFromIntent || isResultPending || isFromApps) {
                val message = getString(StringIds2.lockSetMessage)
                showPopUpToastDefaults(message)

                val resultIntent = Intent()
                resultIntent.putExtra("actionDone", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                navigateToDifferentScreen(Intent(this, AppsActivity::class.java))
                finish()
            }
        } else {
            getBinding().pinLayout.tvPinError.setVisibility(android.view.View.VISIBLE)
            val animView = getBinding().pinLayout.pinShakeView
            if (animView != null) {
                animView.startAnimation(
                    android.view.animation.AnimationUtils
                        .loadAnimation(this, AttrIds.shake)
                )
            }

            vibrate(this)

            getBinding().pinLayout.tvPinError.text = getString(StringIds2.pinMismatch)

            pinInput.clear()
            patternInput.clear()

            isPinMode = false
        }
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult?) {
        if (requestCode == 1050) {
            if (result != null) {
                if (result.resultCode == RESULT_OK) {
                    val changedPass: Boolean = result.data
                        ?.getBooleanExtra("actionDone", false)!!
                    if (changedPass) {
                        finish()
                    }
                }
            }
        }
    }
}
