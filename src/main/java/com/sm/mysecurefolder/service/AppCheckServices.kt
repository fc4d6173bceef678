/*
 * Runs as a foreground service that covers apps the user has marked as locked with a full-screen
 * overlay window until a PIN or pattern is entered. A timer checks twice a second: it rereads the
 * locked-package list from AppPref, then posts a foreground-app check to the overlay's UI thread.
 * When the front app changes to a locked package the overlay is shown, and when it changes to any
 * other package the overlay is hidden. The overlay is inflated and added to the window once in
 * onCreate, and after that it is only switched between visible and gone. isDialogShown records
 * whether the overlay is up and is shared by the timer, the keypad and pattern handlers, and the
 * lifecycle methods.
 */
package com.sm.mysecurefolder.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.res.AppIds
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import app.res.StyleIds
import app.storage.vibrate
import com.common.module.storage.AppPref
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sm.mysecurefolder.activities.AppSettingsActivity
import com.sm.mysecurefolder.utils.Lock9View
import java.util.Timer
import java.util.TimerTask

/**
 * Implements View.OnClickListener itself, so every keypad button passes through the single onClick
 * dispatcher.
 */
class AppCheckServices : Service(), View.OnClickListener {

    private var windowManager: WindowManager? = null
    /**
     * Replaced on every timer tick. The check treats a null list the same as a package that is not
     * locked.
     */
    private var lockedPackages: ArrayList<String>? = arrayListOf()

    private var overlayView: View? = null
    private var primaryLockView: Lock9View? = null
    /**
     * Shown in place of primaryLockView when the is_hide_track preference is set.
     */
    private var secondaryLockView: Lock9View? = null

    private var messageText: AppCompatTextView? = null
    private var titleText: AppCompatTextView? = null
    private var subtitleText: AppCompatTextView? = null
    private var trackHintText: AppCompatTextView? = null
    private var pinLabel: AppCompatTextView? = null
    private var forgotPinText: AppCompatTextView? = null
    private var forgotPatternText: AppCompatTextView? = null

    private var stepProgressBar: CircularProgressBar? = null
    private var patternProgressBar: CircularProgressBar? = null

    private var digitOneButton: AppCompatTextView? = null
    private var digitTwoButton: AppCompatTextView? = null
    private var digitThreeButton: AppCompatTextView? = null
    private var digitFourButton: AppCompatTextView? = null
    private var digitFiveButton: AppCompatTextView? = null
    private var digitSixButton: AppCompatTextView? = null
    private var digitSevenButton: AppCompatTextView? = null
    private var digitEightButton: AppCompatTextView? = null
    private var digitNineButton: AppCompatTextView? = null
    private var digitZeroButton: AppCompatTextView? = null
    private var clearButton: AppCompatTextView? = null
    private var backspaceButton: AppCompatImageView? = null

    private var indicatorOne: AppCompatImageView? = null
    private var indicatorTwo: AppCompatImageView? = null
    private var indicatorThree: AppCompatImageView? = null
    private var indicatorFour: AppCompatImageView? = null

    private var errorContainer: LinearLayout? = null
    private var dialogLayout: RelativeLayout? = null
    private var pinContainer: RelativeLayout? = null
    private var patternContainer: RelativeLayout? = null

    private var lockIcon: AppCompatImageView? = null
    private var statusText: AppCompatTextView? = null

    private var patternPanel: ConstraintLayout? = null
    private var pinPanel: ConstraintLayout? = null

    private var patternHintView: View? = null
    private var pinHintView: View? = null

    /**
     * Number of digits entered in the current PIN attempt, normally 0 to 4. It picks which dot to
     * fill and sets the progress at 25 per digit.
     */
    private var stepCount: Int = 0
    private var sessionCount: Int = 0
    /**
     * Counts pattern failures, including patterns that are too short. It returns to zero on
     * success or when settings are launched, so the fifth failure in a row opens settings.
     */
    private var failedAttempts: Int = 0

    private var isDialogShown = false
    /**
     * Holds the digits in the order they were entered and is compared as a string with the stored
     * PIN.
     */
    private val enteredInput = StringBuilder()
    private val maxAttempts = 4

    private var appContext: Context? = null
    /**
     * The last package the timer saw. Checks act only when the package changes, so after an unlock
     * the overlay does not come back while the same locked app stays in front.
     */
    private var lastPackage: String? = null
    private var pollTimer: Timer? = null

    /**
     * Runs on the Timer thread. All view work is posted to the overlay view so that the window is
     * only changed on the main thread.
     */
    private val checkTask = object : TimerTask() {
        override fun run() {
            // Reading the list on each tick means a newly locked app takes effect within about
            // half a second.
            lockedPackages = AppPref.getInstance().getLocked(applicationContext)
            // If overlayView is null, nothing is posted and no check runs.
            overlayView?.post { checkForegroundLock() }
        }

        private fun checkForegroundLock() {
            val pkg = getForegroundPackage(this@AppCheckServices)
            // Example: locked app A comes to the front and the overlay shows. While A stays in
            // front nothing happens. Switching to unlocked app B dismisses the overlay. Returning
            // to A shows it again.
            if (pkg != lastPackage) {
                lastPackage = pkg
                // A null package, meaning the last resumed app was paused, counts as not locked
                // and leads to a dismiss.
                if (pkg != null && lockedPackages?.contains(pkg) == true) {
                    if (!isDialogShown) showLockOverlay()
                } else {
                    if (isDialogShown) dismissUnlockDialog()
                }
            }
        }
    }

    // ----- Init -----

    private fun initViews() {
        // Uses the application context, so the overlay window is not tied to any activity.
        windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val layoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            PixelFormat.TRANSLUCENT
        )

        // From Android O onward, apps outside the system must use TYPE_APPLICATION_OVERLAY. Older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }

        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.format = PixelFormat.TRANSLUCENT
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE are not set, so while the overlay is visible
        // it takes touches meant for the app underneath.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

        val layoutInflater = LayoutInflater.from(applicationContext)
        // Inflated with no parent; its size and placement come from layoutParams when the view is
        // added to the window.
        overlayView = layoutInflater.inflate(AppIds.lock_overlay, null, false)

        primaryLockView = overlayView?.findViewById(IdIds.lock_view)
        secondaryLockView = overlayView?.findViewById(IdIds.lock_view_hidden_track)
        forgotPinText = overlayView?.findViewById(IdIds.forgot_pin_text)
        forgotPatternText = overlayView?.findViewById(IdIds.forgot_pattern_text)
        pinContainer = overlayView?.findViewById(IdIds.pin_container)
        dialogLayout = overlayView?.findViewById(IdIds.dialog_layout)
        patternContainer = overlayView?.findViewById(IdIds.pattern_container)
        lockIcon = overlayView?.findViewById(IdIds.lock_icon)
        patternPanel = overlayView?.findViewById(IdIds.pattern_panel)
        pinPanel = overlayView?.findViewById(IdIds.pin_panel)
        patternHintView = overlayView?.findViewById(IdIds.pattern_hint_view)
        messageText = overlayView?.findViewById(IdIds.message_text)
        trackHintText = overlayView?.findViewById(IdIds.track_hint_text)
        patternProgressBar = overlayView?.findViewById(IdIds.pattern_progress_bar)
        pinHintView = overlayView?.findViewById(IdIds.pin_hint_view)
        pinLabel = overlayView?.findViewById(IdIds.pin_label)
        stepProgressBar = overlayView?.findViewById(IdIds.step_progress_bar)
        titleText = overlayView?.findViewById(IdIds.title_text)
        subtitleText = overlayView?.findViewById(IdIds.subtitle_text)

        digitOneButton = overlayView?.findViewById(IdIds.digit_one)
        digitTwoButton = overlayView?.findViewById(IdIds.digit_two)
        digitThreeButton = overlayView?.findViewById(IdIds.digit_three)
        digitFourButton = overlayView?.findViewById(IdIds.digit_four)
        digitFiveButton = overlayView?.findViewById(IdIds.digit_five)
        digitSixButton = overlayView?.findViewById(IdIds.digit_six)
        digitSevenButton = overlayView?.findViewById(IdIds.digit_seven)
        digitEightButton = overlayView?.findViewById(IdIds.digit_eight)
        digitNineButton = overlayView?.findViewById(IdIds.digit_nine)
        digitZeroButton = overlayView?.findViewById(IdIds.digit_zero)
        clearButton = overlayView?.findViewById(IdIds.clear_button)
        backspaceButton = overlayView?.findViewById(IdIds.backspace_button)

        indicatorOne = overlayView?.findViewById(IdIds.indicator_one)
        indicatorTwo = overlayView?.findViewById(IdIds.indicator_two)
        indicatorThree = overlayView?.findViewById(IdIds.indicator_three)
        indicatorFour = overlayView?.findViewById(IdIds.indicator_four)

        // Keypad digit buttons
        digitOneButton?.setOnClickListener(this)
        digitTwoButton?.setOnClickListener(this)
        digitThreeButton?.setOnClickListener(this)
        digitFourButton?.setOnClickListener(this)
        digitFiveButton?.setOnClickListener(this)
        digitSixButton?.setOnClickListener(this)
        digitSevenButton?.setOnClickListener(this)
        digitEightButton?.setOnClickListener(this)
        digitNineButton?.setOnClickListener(this)
        digitZeroButton?.setOnClickListener(this)

        // Clear & backspace
        clearButton?.setOnClickListener(this)
        backspaceButton?.setOnClickListener(this)

        errorContainer = overlayView?.findViewById(IdIds.error_container)
        statusText = overlayView?.findViewById(IdIds.status_text)

        // The window is added only when overlay permission is granted. Without it the views still
        // exist and get toggled, but nothing appears on screen.
        if (Settings.canDrawOverlays(this)) {
            windowManager?.addView(overlayView, layoutParams)
        }
        // Starts hidden until the timer finds a locked app in front.
        hideOverlay("setViews")
    }

    // ----- Input Handling -----

    private fun handleDigitInput(digit: Int, digitView: AppCompatTextView) {
        // Incremented before the switch, so the first press is step 1.
        stepCount += 1
        statusText?.visibility = View.INVISIBLE
        clearKeypadBackground()
        digitView.background = ContextCompat.getDrawable(this, app.res.DrawableIds.keypad_pressed)

        // Example: the third digit sets the progress to 3 × 25 = 75.
        stepProgressBar?.progress = (stepCount * 25).toFloat()

        // Presses after the fourth digit, before the delayed reset runs, match no branch and add
        // nothing to the input.
        when (stepCount) {
            1 -> {
                appendInput(digit)
                indicatorOne?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_filled))
            }
            2 -> {
                appendInput(digit)
                indicatorTwo?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_filled))
            }
            3 -> {
                appendInput(digit)
                indicatorThree?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_filled))
            }
            4 -> {
                appendInput(digit)
                indicatorFour?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_filled))
            }
        }

        if (stepCount == 4) {
            // Read at comparison time, so a PIN changed in settings applies to the next attempt.
            val pinPassword = AppPref.getInstance().sharedPreferences.getString("app_pin_password", "") as String
            verifyInput(pinPassword)
            // The half-second delay keeps the fourth dot and the pressed key visible before
            // resetState clears them. resetState does not clear enteredInput; verifyInput clears
            // it on a mismatch, and applyLockState clears it the next time the overlay is shown.
            Handler(mainLooper).postDelayed({ resetState() }, 500)
        }
    }

    /**
     * The !! depends on the view that fired being the same button found in initViews.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            IdIds.digit_one -> handleDigitInput(1, digitOneButton!!)
            IdIds.digit_two -> handleDigitInput(2, digitTwoButton!!)
            IdIds.digit_three -> handleDigitInput(3, digitThreeButton!!)
            IdIds.digit_four -> handleDigitInput(4, digitFourButton!!)
            IdIds.digit_five -> handleDigitInput(5, digitFiveButton!!)
            IdIds.digit_six -> handleDigitInput(6, digitSixButton!!)
            IdIds.digit_seven -> handleDigitInput(7, digitSevenButton!!)
            IdIds.digit_eight -> handleDigitInput(8, digitEightButton!!)
            IdIds.digit_nine -> handleDigitInput(9, digitNineButton!!)
            IdIds.digit_zero -> handleDigitInput(0, digitZeroButton!!)
            IdIds.clear_button -> resetSequence()
            IdIds.backspace_button -> undoStep()
        }
    }

    private fun removeInputAt(index: Int) {
        enteredInput.deleteCharAt(index)
    }

    /**
     * Removes the digit at index stepCount − 1, which is the last one entered. Example: after
     * entering 5 and 2, stepCount is 2, index 1 is removed leaving "5", the second dot is emptied
     * and the progress drops to 25.
     */
    private fun undoStep() {
        if (stepCount <= 0 || enteredInput.isEmpty()) return
        when (stepCount) {
            1 -> {
                removeInputAt(0)
                indicatorOne?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
            }
            2 -> {
                removeInputAt(1)
                indicatorTwo?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
            }
            3 -> {
                removeInputAt(2)
                indicatorThree?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
            }
            4 -> {
                removeInputAt(3)
                indicatorFour?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
            }
        }
        stepCount -= 1
        stepProgressBar?.progress = (stepCount * 25).toFloat()
    }

    /**
     * Called by the clear button. It drops all digits and empties every dot.
     */
    private fun resetSequence() {
        stepCount = 0
        stepProgressBar?.progress = 0f
        enteredInput.clear()
        resetIndicators()
    }

    private fun appendInput(digit: Int) {
        enteredInput.append(digit)
    }

    /**
     * Puts the plain colour back on every digit key, so only the most recent press shows the
     * pressed drawable.
     */
    private fun clearKeypadBackground() {
        digitOneButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitTwoButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitThreeButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitFourButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitFiveButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitSixButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitSevenButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitEightButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitNineButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
        digitZeroButton?.setBackgroundColor(ContextCompat.getColor(this, app.res.ColorIds.keypad_background))
    }

    private fun resetIndicators() {
        indicatorOne?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
        indicatorTwo?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
        indicatorThree?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
        indicatorFour?.setImageDrawable(ContextCompat.getDrawable(this, app.res.DrawableIds.pin_dot_empty))
        stepProgressBar?.progress = 0f
        clearKeypadBackground()
    }

    /**
     * On a match the overlay is hidden only if it is showing. On a mismatch the error text
     * appears, the error container plays its animation, the phone vibrates, and the input is
     * cleared so the next attempt starts fresh.
     */
    private fun verifyInput(storedPin: String) {
        if (storedPin == enteredInput.toString()) {
            if (isDialogShown) {
                hideOverlay("compareTwoPinPassword")
                isDialogShown = false
            }
        } else {
            statusText?.visibility = View.VISIBLE
            errorContainer?.startAnimation(AnimationUtils.loadAnimation(this, AttrIds.error_animation))
            vibrate(this)
            statusText?.text = getString(StringIds.wrong_pin)
            enteredInput.clear()
        }
    }

    /**
     * Called each time the lock state is applied. The callback goes on whichever lock view is
     * visible and replaces any callback set earlier.
     */
    private fun bindGestureCallback(lockView: Lock9View) {
        lockView.setGestureCallback(object : Lock9View.PatternListener {
            override fun onPatternStart(pattern: IntArray) {}

            override fun onPatternComplete(pattern: IntArray) {
                messageText?.text = getString(StringIds.pattern_prompt)
                // The cell indices are joined with no separator, for example [0, 1, 2, 5] becomes
                // "0125".
                val enteredPattern = pattern.joinToString("")
                val storedPattern =
                    AppPref.getInstance().sharedPreferences.getString("app_pattern_password", "") as String

                // A pattern shorter than four cells counts as a failure without being compared.
                if (enteredPattern.length >= 4) {
                    if (enteredPattern == storedPattern) {
                        failedAttempts = 0
                        hideOverlay("ComparePassword")
                        isDialogShown = false
                    } else {
                        failedAttempts++
                        patternProgressBar?.progress = 0f
                        // The test is "greater than maxAttempts", so it first becomes true on the
                        // fifth failure.
                        if (failedAttempts > maxAttempts) {
                            launchSettings()
                        } else {
                            messageText?.text = getString(StringIds.wrong_pattern)
                        }
                    }
                } else {
                    failedAttempts++
                    val progress = (enteredPattern.length * (100 / storedPattern.length)).toFloat()
                    patternProgressBar?.progress = progress
                    if (failedAttempts > maxAttempts) launchSettings()
                }
            }
        })
    }

    /**
     * Runs on every show. It clears leftover input and progress, then picks the PIN or pattern
     * panel from the preferences.
     */
    private fun applyLockState() {
        sessionCount = 0
        statusText?.text = ""
        resetIndicators()
        errorContainer?.clearAnimation()
        enteredInput.clear()
        patternProgressBar?.progress = 0f
        stepProgressBar?.progress = 0f

        val isPatternEnabled = AppPref.getInstance().sharedPreferences.getBoolean("is_app_pattern_set", false)
        val isPinEnabled = AppPref.getInstance().sharedPreferences.getBoolean("is_app_pin_set", false)
        val isHiddenPatternEnabled = AppPref.getInstance().sharedPreferences.getBoolean("is_hide_track", false)

        // If both flags are set, the PIN block runs afterwards and wins: the PIN container ends up
        // visible and the pattern container gone. If neither flag is set, both containers keep
        // whatever visibility they had.
        if (isPatternEnabled) {
            patternContainer?.visibility = View.VISIBLE
            pinContainer?.visibility = View.GONE
            patternPanel?.visibility = View.VISIBLE
            patternHintView?.visibility = View.VISIBLE
            trackHintText?.visibility = View.GONE
            messageText?.text = getString(StringIds.pattern_prompt)
            messageText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.pattern_message_text_size))
        }

        if (isPinEnabled) {
            patternContainer?.visibility = View.GONE
            pinContainer?.visibility = View.VISIBLE
            subtitleText?.visibility = View.GONE
            titleText?.visibility = View.GONE
            pinHintView?.visibility = View.VISIBLE
            pinPanel?.visibility = View.VISIBLE
            pinLabel?.visibility = View.VISIBLE
        }

        // Whichever lock view is made visible is the one given the gesture callback.
        if (isHiddenPatternEnabled) {
            secondaryLockView?.visibility = View.VISIBLE
            primaryLockView?.visibility = View.GONE
            secondaryLockView?.let { bindGestureCallback(it) }
        } else {
            secondaryLockView?.visibility = View.GONE
            primaryLockView?.visibility = View.VISIBLE
            primaryLockView?.let { bindGestureCallback(it) }
        }

        forgotPinText?.setOnClickListener { launchSettings() }
        forgotPatternText?.setOnClickListener { launchSettings() }
    }

    /**
     * Runs 500 ms after the fourth digit, once the result has been shown.
     */
    private fun resetState() {
        stepCount = 0
        errorContainer?.clearAnimation()
        resetIndicators()
    }

    /**
     * The settings activity is the way out after too many failures or a forgotten PIN or pattern.
     */
    private fun launchSettings() {
        val settingsIntent = Intent(appContext, AppSettingsActivity::class.java)
        settingsIntent.putExtra("is_from_service", true)
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK replaces any
        // existing task of that activity.
        settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(settingsIntent)
        hideOverlay("launchToSettingsAndReset")
        failedAttempts = 0
    }

    // ----- Lifecycle -----

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * The overlay is built before the timer starts, so the first posted check finds overlayView in
     * place.
     */
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        lockedPackages = AppPref.getInstance().getLocked(this)
        initViews()
        pollTimer = Timer("AppCheckServices").also {
            // First check after 100 ms, then one every 500 ms.
            it.schedule(checkTask, 100, 500)
        }
    }

    /**
     * The timer is cancelled first so that no further checks are posted. The window is removed
     * only if it is still attached, and any exception during removal is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        pollTimer?.cancel()
        pollTimer = null
        try {
            if (overlayView?.parent != null) {
                windowManager?.removeView(overlayView)
                isDialogShown = false
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The same number, 273, is used as both the channel id and the notification id.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = 273.toString()
        val channelName = getString(StringIds.notification_channel_name)
        createNotificationChannel(channelId, channelName)

        // VISIBILITY_SECRET keeps this persistent notification off the lock screen.
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(app.res.StyleIds.notification_icon)
            .setVibrate(longArrayOf(0L))
            .setContentText(getString(StringIds.notification_message))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setStyle(NotificationCompat.BigTextStyle())
            .setWhen(0L)
            .build()

        // From Android 14 the foreground service type is passed to startForeground; earlier
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(273, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(273, notification)
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

    // ----- Channel & Visibility -----

    private fun createNotificationChannel(channelId: String, channelName: String) {
        // Notification channels exist only from Android O. On older versions the channel id is
        // accepted by the builder but has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(true)
            channel.lightColor = Color.BLUE
            channel.enableVibration(false)
            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Both the root view and the dialog layout must be visible for the lock screen to appear.
     */
    private fun showOverlay() {
        overlayView?.visibility = View.VISIBLE
        dialogLayout?.visibility = View.VISIBLE
    }

    // A gone root view leaves the window hidden, so it neither takes touches nor keeps the screen on
    private fun hideOverlay(reason: String) {
        overlayView?.visibility = View.GONE
        dialogLayout?.visibility = View.GONE
    }

    /**
     * applyLockState runs even when the overlay is already showing, so calling this again resets
     * any input in progress.
     */
    fun showLockOverlay() {
        if (!isDialogShown) {
            showOverlay()
            isDialogShown = true
        }
        applyLockState()
    }

    /**
     * Hides the overlay only if it is marked as shown, keeping isDialogShown in step with the
     * view's visibility.
     */
    fun dismissUnlockDialog() {
        try {
            if (isDialogShown) {
                hideOverlay("hideUnlockDialog")
                isDialogShown = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ----- Usage Stats -----

    // Package most recently resumed in the last ten minutes, or null once that app was paused again
    fun getForegroundPackage(context: Context): String? {
        var foregroundPackage: String? = null
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Looks back 600000 ms, which is ten minutes. An app whose last resume falls outside that
        // window is not seen.
        val endTime = System.currentTimeMillis()
        val events = usageStatsManager.queryEvents(endTime - 600000, endTime)

        // Events arrive oldest first, so the last resume in the window wins.
        while (events.hasNextEvent()) {
            // A new Event object is filled on each step of the loop.
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            // Android Q and later report ACTIVITY_RESUMED and ACTIVITY_PAUSED. Earlier versions
            // report MOVE_TO_FOREGROUND and MOVE_TO_BACKGROUND.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when (event.eventType) {
                    UsageEvents.Event.ACTIVITY_RESUMED -> foregroundPackage = event.packageName
                    // A pause clears the result only when it belongs to the current candidate.
                    // Example: A resumed, B resumed, then A paused still returns B.
                    UsageEvents.Event.ACTIVITY_PAUSED -> if (event.packageName == foregroundPackage) foregroundPackage = null
                }
            } else {
                when (event.eventType) {
                    UsageEvents.Event.MOVE_TO_FOREGROUND -> foregroundPackage = event.packageName
                    UsageEvents.Event.MOVE_TO_BACKGROUND -> if (event.packageName == foregroundPackage) foregroundPackage = null
                }
            }
        }
        return foregroundPackage
    }
}
