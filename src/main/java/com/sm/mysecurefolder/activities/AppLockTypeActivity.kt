/*
 * Runs the app-lock screen, where the user creates, changes or unlocks a lock by drawing a pattern
 * or typing a four-digit PIN. loadLockState reads the stored flags from AppPref and the
 * change-lock intent extra, then chooses which layout and labels to show. setupLockView attaches
 * the gesture callback to the chosen Lock9View. PIN digits flow from onDigitPressed into
 * newPinInput (first entry) or pinInput (confirming or unlocking entry). At four digits, submitPin
 * checks the entry and resetAfterDelay later picks the next mode. A matching pattern or PIN is
 * saved to the preferences and clears the other method, then the screen either returns a result or
 * opens AppsActivity.
 */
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
import com.common.module.utils.REQ_SECURITY_SET
import com.sm.mysecurefolder.databinding.ActivityAppLockTypeBinding
import com.sm.mysecurefolder.utils.Lock9View
import app.storage.StorageConfig
import app.storage.vibrate
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds

class AppLockTypeActivity : BillingBaseActivity<ActivityAppLockTypeBinding>(ActivityAppLockTypeBinding::inflate),
    CompletionListener {
    private var patternPassword: String? = null
    private var isPatternSet = false
    private var isPinSet = false
    /**
     * Number of digits that ends an entry; each digit adds 25 to the progress bar, so the fourth
     * digit brings it to 100.
     */
    private val pinLength = 4
    /**
     * Read only in submitPin, where being true returns a result instead of opening AppsActivity.
     */
    private var isResultPending = false
    private var isFromApps = false
    private var isPinReset: Boolean = false
    /**
     * Holds the first entry while a new PIN is being created; it is kept through the confirm step
     * so the second entry can be compared against it.
     */
    private var newPinInput: StringBuilder = StringBuilder()
    /**
     * Holds the entry being checked, either the confirmation of a new PIN or the unlock attempt
     * against a stored PIN.
     */
    private var pinInput: StringBuilder = StringBuilder()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The first drawing of a new pattern, held until a second drawing is compared against it.
     */
    private var pendingPattern: String? = null
    private var hasPendingPattern = false
    private var isPatternConfirmed = false
    /**
     * Selects which buffer digits go into; true whenever a stored PIN exists or a first entry has
     * been completed.
     */
    private var isConfirmingPin = false
    private var isChangingAppLock = false
    private var isHideTrack = false
    /**
     * Digits typed in the current entry; it drives which dot is filled and the progress value, and
     * resetAfterDelay and onResetClicked set it back to 0.
     */
    private var enteredCount = 0
    private var isSetupMode = false

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the activity is started; it launches the master-password screen.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onResultReceived(result)
        }

    /**
     * Supplies this activity as the CompletionListener; onComplete is empty, so completion needs
     * no action here.
     */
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
        handleActivityResult(REQ_SECURITY_SET, result)
    }

    /**
     * loadLockState must run before setupLockView because it reads isHideTrack, which decides
     * which pattern view gets the listener.
     */
    private fun initialize() {
        setTitle()
        bindListeners()

        loadLockState()
        setupLockView()
    }

    /**
     * Builds the initial screen from stored state. The pattern block runs first and the PIN block
     * second, so when a PIN is set its container visibility overrides the pattern choice.
     */
    private fun loadLockState() {
        isPatternSet = AppPref.getInstance().sharedPreferences.getBoolean(
            "is_app_pattern_set", false
        )
        // The non-null default means a missing key yields an empty string, so the cast does not
        // meet null from a missing key.
        patternPassword = AppPref.getInstance().sharedPreferences.getString(
            "app_pattern_password", ""
        ) as String
        isChangingAppLock = getIntent().getBooleanExtra(StorageConfig.securityTypesKey, false)
        isHideTrack = AppPref.getInstance().sharedPreferences
            .getBoolean("is_hide_track", false)
        isPinSet = AppPref.getInstance().sharedPreferences.getBoolean(
            "is_app_pin_set", false
        )
        // In change mode the stored lock is ignored so the screen starts in create mode for both
        // methods, whatever is saved.
        if (isChangingAppLock) {
            isPatternSet = false
            isPinSet = false
            patternPassword = ""
        }

        if (isSetupMode) {
            binding.toolbar.iconBack.setVisibility(android.view.View.GONE)
        } else {
            binding.toolbar.iconBack.setVisibility(android.view.View.VISIBLE)
        }

        // An existing pattern gives the unlock layout: the link reads "forgot password", and the
        // hint and text size are for unlocking.
        if (isPatternSet) {
            setupPatternLayout()
            binding.pinLayout.container.setVisibility(android.view.View.GONE)
            binding.patternLayout.container.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.divider.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.constraintLayout.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setText(getString(StringIds.forgotPassword))
            binding.patternLayout.labelTwo.setText(getString(StringIds.patternUnlockHint))
            binding.patternLayout.labelTwo.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.patternUnlockTextSize)
            )
        } else {
            // Without a stored pattern, the create layout shows the title label and a link that
            // keeps the "use PIN" text set by setupPatternLayout.
            setupPatternLayout()
            binding.patternLayout.constraintLayout.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelFour.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelTwo.setText(getString(StringIds.patternSetupHint))
            binding.patternLayout.labelTwo.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.patternSetupTextSize)
            )
        }

        // A stored PIN means every entry is an unlock attempt, so isConfirmingPin starts true and
        // digits go straight into pinInput. The link on the PIN pad is relabelled as "forgot
        // password".
        if (isPinSet) {
            isConfirmingPin = true
            setupPinLayout()
            binding.pinLayout.container.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.container.setVisibility(android.view.View.GONE)
            binding.pinLayout.iconSix.setVisibility(android.view.View.VISIBLE)
            binding.pinLayout.labelSixteen.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setVisibility(android.view.View.GONE)
            binding.pinLayout.labelThirteen.setVisibility(android.view.View.VISIBLE)
            binding.pinLayout.labelThirteen.setText(getString(StringIds.forgotPassword))
        } else {
            // The PIN pad is prepared for creating a PIN, but its container visibility is left as
            // the layout defines it.
            setupPinLayout()
            binding.pinLayout.labelFifteen.setVisibility(android.view.View.VISIBLE)
            binding.pinLayout.labelFourteen.setVisibility(android.view.View.VISIBLE)
            binding.pinLayout.labelThirteen.setVisibility(android.view.View.VISIBLE)
        }
    }

    /**
     * There are two pattern views and isHideTrack picks one. Only the visible view receives the
     * gesture callback, so drawings on the other view are ignored.
     */
    private fun setupLockView() {
        if (isHideTrack) {
            binding.patternLayout.secondLock.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.firstLock.setVisibility(android.view.View.GONE)
            attachPatternListener(binding.patternLayout.secondLock)
        } else {
            binding.patternLayout.secondLock.setVisibility(android.view.View.GONE)
            binding.patternLayout.firstLock.setVisibility(android.view.View.VISIBLE)
            attachPatternListener(binding.patternLayout.firstLock)
        }
    }

    /**
     * Puts the pattern labels back to a hidden base state and sets the link to "use PIN". Callers
     * then reveal the labels they need, and onForgotClicked relies on this link text.
     */
    private fun setupPatternLayout() {
        binding.patternLayout.labelFour.setVisibility(android.view.View.GONE)
        binding.patternLayout.divider.setVisibility(android.view.View.GONE)
        binding.patternLayout.constraintLayout.setVisibility(android.view.View.GONE)
        binding.patternLayout.labelOne.setVisibility(android.view.View.GONE)
        binding.patternLayout.labelOne.setText(getString(StringIds.usePin))
        binding.patternLayout.labelOne.setTextColor(getColor(ColorIds.forgotText))
    }

    /**
     * Same base reset for the PIN pad, with its link set to "use pattern".
     */
    private fun setupPinLayout() {
        binding.pinLayout.iconSix.setVisibility(android.view.View.GONE)
        binding.pinLayout.labelSixteen.setVisibility(android.view.View.GONE)
        binding.pinLayout.labelFifteen.setVisibility(android.view.View.GONE)
        binding.pinLayout.labelFourteen.setVisibility(android.view.View.GONE)
        binding.pinLayout.labelThirteen.setVisibility(android.view.View.GONE)
        binding.pinLayout.labelThirteen.setText(getString(StringIds.usePattern))
        binding.pinLayout.labelThirteen.setTextColor(getColor(ColorIds.forgotText))
    }

    private fun setTitle() {
        binding.toolbar.titleText.setText(getString(StringIds.appLockTitle))
    }

    /**
     * Key mapping: labelTwo to labelTen type 1 to 9 and labelOne types 0. labelEleven clears the
     * entry and iconFive deletes one digit. Both link labels go to onForgotClicked, which decides
     * what to do from their text.
     */
    private fun bindListeners() {
        binding.toolbar.iconBack?.setOnClickListener { v: android.view.View? -> onBackPressed() }
        binding.patternLayout.labelOne?.setOnClickListener { v: android.view.View? ->
            onForgotClicked()
        }
        binding.pinLayout.labelTwo.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                1,
                binding.pinLayout.labelTwo
            )
        }
        binding.pinLayout.labelThree.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                2,
                binding.pinLayout.labelThree
            )
        }
        binding.pinLayout.labelFour.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                3,
                binding.pinLayout.labelFour
            )
        }
        binding.pinLayout.labelFive.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                4,
                binding.pinLayout.labelFive
            )
        }
        binding.pinLayout.labelSix.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                5,
                binding.pinLayout.labelSix
            )
        }
        binding.pinLayout.labelSeven.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                6,
                binding.pinLayout.labelSeven
            )
        }
        binding.pinLayout.labelEight.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                7,
                binding.pinLayout.labelEight
            )
        }
        binding.pinLayout.labelNine.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                8,
                binding.pinLayout.labelNine
            )
        }
        binding.pinLayout.labelTen.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                9,
                binding.pinLayout.labelTen
            )
        }
        binding.pinLayout.labelOne.setOnClickListener { v: android.view.View? ->
            onDigitPressed(
                0,
                binding.pinLayout.labelOne
            )
        }
        binding.pinLayout.labelEleven.setOnClickListener { v: android.view.View? -> onResetClicked() }
        binding.pinLayout.iconFive.setOnClickListener { v: android.view.View? -> onBackspaceClicked() }
        binding.pinLayout.labelThirteen?.setOnClickListener { v: android.view.View? ->
            onForgotClicked()
        }
    }

    /**
     * Handles one key press: it hides any mismatch message, flashes the key for 200 ms and
     * advances the dots and progress. The third digit, for example, fills iconThree and sets the
     * progress to 75.
     */
    private fun onDigitPressed(digit: Int, digitText: AppCompatTextView) {
        binding.pinLayout.labelTwelve.setVisibility(android.view.View.INVISIBLE)
        enteredCount++

        clearKeyHighlights()

        digitText.postDelayed({ this.resetKeyBackground(digitText) }, 200)
        digitText.setBackground(
            ContextCompat.getDrawable(this, DrawableIds.keyPressedBackground)
        )

        binding.pinLayout.progressBar.progress = (enteredCount * 25).toFloat()

        // Only counts 1 to 4 store a digit; a press after the fourth, before the delayed reset
        // runs, raises the count without appending.
        when (enteredCount) {
            1 -> {
                appendDigit(digit)
                binding.pinLayout.iconOne.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }

            2 -> {
                appendDigit(digit)
                binding.pinLayout.iconTwo.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }

            3 -> {
                appendDigit(digit)
                binding.pinLayout.iconThree.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }

            4 -> {
                appendDigit(digit)
                binding.pinLayout.iconFour.setImageDrawable(
                    ContextCompat.getDrawable(this, DrawableIds.dotFilled)
                )
            }
        }

        // The first entry of a new PIN is not compared here. Example: a new user types 1234, which
        // lands in newPinInput with isConfirmingPin false. resetAfterDelay then switches to
        // confirm mode, and the next four digits fill pinInput and are compared against "1234".
        if (enteredCount == pinLength) {
            if (isConfirmingPin) {
                // Compare against the stored PIN when one exists, otherwise against the first entry
                val expectedPin = if (isPinSet) {
                    // An unlock attempt is checked against the saved "app_pin_password"; a missing
                    // key compares against an empty string.
                    AppPref.getInstance().sharedPreferences.getString(
                        "app_pin_password", ""
                    ) as String
                } else {
                    newPinInput.toString()
                }
                submitPin(expectedPin)
            }

            // The 500 ms pause lets the fourth dot show before the reset, and it runs after both a
            // match and a mismatch. It uses a new Handler rather than the field, so showMessage
            // cancelling its callbacks never drops this reset.
            Handler(mainLooper).postDelayed({ this.resetAfterDelay() }, 500)
        }
    }

    // The first PIN entry goes to newPinInput, the confirming or unlocking entry to pinInput
    private fun appendDigit(digit: Int) {
        if (isConfirmingPin) {
            pinInput.append(digit)
        } else {
            newPinInput.append(digit)
        }
    }

    /**
     * The index passed is always enteredCount minus one, which is the last character. The key of
     * the digit that is now last is then highlighted, or all highlights are cleared when the
     * buffer becomes empty.
     */
    private fun removeDigit(index: Int) {
        if (isConfirmingPin) {
            pinInput.deleteCharAt(index)
            if (pinInput.length > 0) {
                highlightDigitKey(pinInput.last().toString())
            } else {
                clearKeyHighlights()
            }
        } else {
            newPinInput.deleteCharAt(index)
            if (newPinInput.length > 0) {
                highlightDigitKey(newPinInput.last().toString())
            } else {
                clearKeyHighlights()
            }
        }
    }

    /**
     * Runs 200 ms after a press to undo the pressed drawable with the plain key colour.
     */
    private fun resetKeyBackground(key: AppCompatTextView) {
        key.setBackgroundColor(
            ContextCompat.getColor(this, ColorIds.keyBackground)
        )
    }

    /**
     * Decides the next PIN mode once an entry is over. If a first entry is held, or a PIN is
     * stored, the pad stays in confirm mode. Otherwise it returns to create mode with both buffers
     * emptied.
     */
    private fun resetAfterDelay() {
        enteredCount = 0
        binding.pinLayout.progressBar.progress = 0f

        val animView = binding.pinLayout.rowLayout
        animView?.clearAnimation()

        // Reached after a first entry of four digits; newPinInput is kept so the confirmation can
        // be compared against it.
        if (newPinInput.length > 0) {
            isConfirmingPin = true
            binding.pinLayout.labelFifteen.setText(getString(StringIds.confirmPinTitle))
            binding.pinLayout.labelFourteen.setText(getString(StringIds.confirmPinHint))
        } else if (isPinSet) {
            isConfirmingPin = true
            binding.pinLayout.labelFifteen.setText(getString(StringIds.confirmPinTitle))
            binding.pinLayout.labelFourteen.setText(getString(StringIds.confirmPinHint))
        } else {
            // Reached after a failed confirmation, because submitPin emptied newPinInput and no
            // PIN is stored, so the user starts the new PIN again.
            isPinReset = true
            isConfirmingPin = false

            pinInput.setLength(0)
            newPinInput.setLength(0)

            binding.pinLayout.labelFifteen.setText(getString(StringIds.createPinTitle))
            binding.pinLayout.labelFourteen.setText(getString(StringIds.createPinHint))

            // Outside change mode, the stored PIN flag is written false here.
            if (!isChangingAppLock) AppPref.getInstance().setValue("is_app_pin_set", false)
        }

        resetDots()
    }


    /**
     * The shared link does one of two things. When it reads "forgot password" it opens
     * MasterPasswordActivity, and the result comes back through handleActivityResult. Otherwise it
     * switches between the pattern and PIN layouts.
     */
    private fun onForgotClicked() {
        if ((binding.patternLayout.labelOne.visibility == android.view.View.VISIBLE) && binding.patternLayout.labelOne.text == getString(
                StringIds.forgotPassword
            )
            || (binding.pinLayout.labelThirteen.visibility == android.view.View.VISIBLE) && binding.pinLayout.labelThirteen.text == getString(
                StringIds.forgotPassword
            )
        ) {
            val intent = Intent(this, MasterPasswordActivity::class.java)
            // Tells the master-password screen which screen opened it, using the title string as
            // the value.
            intent.putExtra(StorageConfig.getFromActivityKey(), getString(StringIds.appLockTitle))
            resultLauncher.launch(intent)
            return
        }

        // The pattern link is visible, so the user is on the pattern layout and asked for the PIN
        // pad.
        if (binding.patternLayout.labelOne.visibility == android.view.View.VISIBLE) {
            binding.pinLayout.container.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.container.setVisibility(android.view.View.GONE)

            setupPinLayout()
            binding.pinLayout.labelThirteen.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setVisibility(android.view.View.GONE)
            binding.pinLayout.labelFifteen.setVisibility(android.view.View.VISIBLE)
            binding.pinLayout.labelFourteen.setVisibility(android.view.View.VISIBLE)
        } else {
            binding.pinLayout.container.setVisibility(android.view.View.GONE)
            binding.patternLayout.container.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setVisibility(android.view.View.VISIBLE)
            binding.patternLayout.labelOne.setText(getString(StringIds.usePin))
            binding.patternLayout.labelOne.setTextColor(getColor(ColorIds.forgotText))
        }
    }

    private fun hideMessage() {
        binding.patternLayout.labelThree.setVisibility(android.view.View.INVISIBLE)
    }

    /**
     * Cancelling the earlier hide first gives each new message its full 1500 ms, instead of
     * letting an older timer hide it early.
     */
    private fun showMessage(message: String) {
        handler.removeCallbacksAndMessages(null)

        binding.patternLayout.labelThree.setVisibility(android.view.View.VISIBLE)
        binding.patternLayout.labelThree.setText(message)
        binding.patternLayout.labelThree.setTextColor(
            ContextCompat.getColor(this, ColorIds.message)
        )

        handler.postDelayed({ this.hideMessage() }, 1500)
    }

    /**
     * Clears only the buffer in use, so in confirm mode the first entry survives and the mode does
     * not change.
     */
    private fun onResetClicked() {
        enteredCount = 0
        binding.pinLayout.progressBar.progress = 0f

        if (isConfirmingPin) {
            pinInput.setLength(0)
        } else {
            newPinInput.setLength(0)
        }

        resetDots()
    }

    /**
     * The guard skips presses on an empty entry. Example: with count 3, character 2 is removed and
     * iconThree is emptied; the count drops to 2 and the progress to 50.
     */
    private fun onBackspaceClicked() {
        if (enteredCount > 0 && (if (isConfirmingPin) pinInput else newPinInput).isNotEmpty()) {
            when (enteredCount) {
                1 -> {
                    removeDigit(0)
                    binding.pinLayout.iconOne.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }

                2 -> {
                    removeDigit(1)
                    binding.pinLayout.iconTwo.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }

                3 -> {
                    removeDigit(2)
                    binding.pinLayout.iconThree.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }

                4 -> {
                    removeDigit(3)
                    binding.pinLayout.iconFour.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, DrawableIds.dotEmpty
                        )
                    )
                }
            }

            enteredCount--
            binding.pinLayout.progressBar.progress = (enteredCount * 25).toFloat()
        }
    }

    /**
     * Joins the reported positions into a string without separators, for example [0, 1, 2, 5]
     * becomes "0125". The stored pattern is reloaded on each drawing so the comparison uses the
     * latest saved value.
     */
    private fun attachPatternListener(patternView: Lock9View) {
        patternView.setGestureCallback(object : Lock9View.PatternListener {
            override fun onPatternStart(positions: IntArray) {
            }

            override fun onPatternComplete(positions: IntArray) {
                val enteredPattern = positions.joinToString("")
                patternPassword = AppPref.getInstance().sharedPreferences.getString(
                    "app_pattern_password", ""
                ) as String

                // Drawings shorter than four characters are rejected before any set-up or unlock
                // logic runs.
                if (enteredPattern.length >= 4) {
                    // Create mode is two steps: the first valid drawing is held in pendingPattern
                    // and the title changes to ask for confirmation, then the next drawing is
                    // compared against it.
                    if (!isPatternSet) {
                        if (!hasPendingPattern) {
                            pendingPattern = enteredPattern
                            hasPendingPattern = true
                            isPatternConfirmed = true

                            binding.patternLayout.labelFour.text = getString(StringIds.confirmPatternTitle)
                            binding.patternLayout.labelTwo.text = getString(StringIds.confirmPatternHint)
                        } else if (isPatternConfirmed) {
                            // On a match the pattern becomes the lock type and the PIN values are
                            // cleared, so only one method stays active.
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
                                    getString(StringIds.securityTypePattern)
                                )

                                // Change mode returns RESULT_OK with actionDone to the caller;
                                // otherwise the user moves on to AppsActivity.
                                if (isChangingAppLock) {
                                    val message = getString(StringIds.lockSetMessage)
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
                                val errorMessage = getString(StringIds.patternMismatch)
                                showMessage(errorMessage)
                                // Clearing both flags makes the next drawing count as a new first
                                // drawing.
                                hasPendingPattern = false
                                isPatternConfirmed = false

                                binding.patternLayout.labelFour.text = getString(StringIds.drawPatternTitle)
                                binding.patternLayout.labelTwo.text = getString(StringIds.patternSetupHint)
                            }
                        }
                    } else {
                        // Progress is entered length times the integer 100 divided by stored
                        // length. A five-character stored pattern gives 100/5 = 20, so four
                        // characters show 80 and five show 100. A seven-character one gives 14, so
                        // a full match shows 98.
                        if (patternPassword!!.isNotEmpty()) {
                            binding.patternLayout.progressBar.progress = (enteredPattern.length * (100 / patternPassword.toString().length)).toFloat()
                        }

                        // A match sets the pattern flag and lock type again before opening
                        // AppsActivity.
                        if (patternPassword == enteredPattern) {
                            AppPref.getInstance()
                                .setValue("is_app_pattern_set", true)
                            AppPref.getInstance().setValue(
                                "app_security_type", getString(StringIds.securityTypePattern)
                            )

                            navigateToDifferentScreen(
                                Intent(this@AppLockTypeActivity, AppsActivity::class.java)
                            )
                            finish()
                        } else {
                            binding.patternLayout.progressBar.progress = 0f
                            val message = getString(StringIds.wrongPattern)
                            showMessage(message)
                        }
                    }
                } else {
                    // The isNotEmpty check stops a division by zero when no pattern is stored.
                    if (patternPassword!!.isNotEmpty()) {
                        binding.patternLayout.progressBar
                            .progress = (enteredPattern.length * (100 / patternPassword.toString().length)).toFloat()
                    }
                    val message = getString(StringIds.patternTooShort)
                    showMessage(message)
                }
            }
        })
    }

    /**
     * Uses the same digit-to-key mapping as bindListeners.
     */
    private fun highlightDigitKey(digit: String) {
        when (digit) {
            "1" -> highlightKey(binding.pinLayout.labelTwo)
            "2" -> highlightKey(binding.pinLayout.labelThree)
            "3" -> highlightKey(binding.pinLayout.labelFour)
            "4" -> highlightKey(binding.pinLayout.labelFive)
            "5" -> highlightKey(binding.pinLayout.labelSix)
            "6" -> highlightKey(binding.pinLayout.labelSeven)
            "7" -> highlightKey(binding.pinLayout.labelEight)
            "8" -> highlightKey(binding.pinLayout.labelNine)
            "9" -> highlightKey(binding.pinLayout.labelTen)
            "0" -> highlightKey(binding.pinLayout.labelOne)
        }
    }

    /**
     * Clears every key first so only one key shows the pressed drawable.
     */
    private fun highlightKey(key: AppCompatTextView) {
        clearKeyHighlights()

        key.setBackground(
            ContextCompat.getDrawable(this, DrawableIds.keyPressedBackground)
        )
    }

    private fun clearKeyHighlights() {
        val defaultColor = ContextCompat.getColor(this, ColorIds.keyBackground)

        binding.pinLayout.labelTwo.setBackgroundColor(defaultColor)
        binding.pinLayout.labelThree.setBackgroundColor(defaultColor)
        binding.pinLayout.labelFour.setBackgroundColor(defaultColor)
        binding.pinLayout.labelFive.setBackgroundColor(defaultColor)
        binding.pinLayout.labelSix.setBackgroundColor(defaultColor)
        binding.pinLayout.labelSeven.setBackgroundColor(defaultColor)
        binding.pinLayout.labelEight.setBackgroundColor(defaultColor)
        binding.pinLayout.labelNine.setBackgroundColor(defaultColor)
        binding.pinLayout.labelTen.setBackgroundColor(defaultColor)
        binding.pinLayout.labelOne.setBackgroundColor(defaultColor)
    }

    /**
     * Returns the four dots and the progress bar to their empty state, and clears key highlights,
     * at the start of a new entry.
     */
    private fun resetDots() {
        binding.pinLayout.iconOne.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.iconTwo.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.iconThree.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))
        binding.pinLayout.iconFour.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dotEmpty))

        binding.pinLayout.progressBar.progress = 0f

        clearKeyHighlights()
    }

    /**
     * The argument is the expected PIN and pinInput is the attempt. On a match the attempt is
     * saved as the PIN, and the pattern values are cleared so that only the PIN lock is active.
     */
    private fun submitPin(pin: String) {
        if (pin == pinInput.toString()) {
            binding.pinLayout.progressBar.progressBarColor = ContextCompat.getColor(
                    this, ColorIds.pinSuccess
                )

            AppPref.getInstance()
                .setValue("app_pin_password", pinInput.toString())
            AppPref.getInstance().setValue("is_app_pin_set", true)
            AppPref.getInstance().setValue("app_pattern_password", "")
            AppPref.getInstance().setValue("is_app_pattern_set", false)
            AppPref.getInstance().setValue(
                "app_security_type", getString(StringIds.securityTypePin)
            )

            // Returns RESULT_OK with actionDone to a caller waiting for a result; otherwise it
            // opens AppsActivity as the next screen.
            if (isChangingAppLock || isResultPending || isFromApps) {
                val message = getString(StringIds.lockSetMessage)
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
            // On a mismatch the pad shakes, the device vibrates and a message is shown. Both
            // buffers are emptied and isConfirmingPin is set false, so the pending resetAfterDelay
            // chooses the next mode from isPinSet.
            binding.pinLayout.labelTwelve.setVisibility(android.view.View.VISIBLE)
            val animView = binding.pinLayout.rowLayout
            if (animView != null) {
                animView.startAnimation(
                    android.view.animation.AnimationUtils
                        .loadAnimation(this, AttrIds.shake)
                )
            }

            vibrate(this)

            binding.pinLayout.labelTwelve.text = getString(StringIds.pinMismatch)

            pinInput.clear()
            newPinInput.clear()

            isConfirmingPin = false
        }
    }

    /**
     * Finishes this screen only when the master-password screen returns RESULT_OK with actionDone
     * true; any other result leaves the user on the lock screen.
     */
    private fun handleActivityResult(requestCode: Int, result: ActivityResult?) {
        if (requestCode == REQ_SECURITY_SET) {
            if (result != null) {
                if (result.resultCode == RESULT_OK) {
                    val actionDone: Boolean = result.data
                        ?.getBooleanExtra("actionDone", false)!!
                    if (actionDone) {
                        finish()
                    }
                }
            }
        }
    }
}
