package com.sm.mysecurefolder

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.activities.MainActivity
import com.sm.mysecurefolder.activities.MasterPasswordActivity
import com.sm.mysecurefolder.activities.PatternActivity
import com.sm.mysecurefolder.activities.SplashActivity
import com.sm.mysecurefolder.utils.Lock9View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun idle(seconds: Long) = repeat(seconds.toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    /** Drags a finger over the given dots (1..9, row by row) with real touch events. */
    private fun draw(view: Lock9View, vararg dots: Int) {
        val side = minOf(view.width, view.height).toFloat()
        val cell = side / 3
        fun point(dot: Int) = Pair((view.width - side) / 2 + cell * ((dot - 1) % 3 + 0.5f), (view.height - side) / 2 + cell * ((dot - 1) / 3 + 0.5f))
        val time = SystemClock.uptimeMillis()
        dots.forEachIndexed { i, dot ->
            val (x, y) = point(dot)
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y, 0))
        }
        val (x, y) = point(dots.last())
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun firstRunToPattern(): PatternActivity {
        // The launcher intent as Android resolves it from the manifest.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val alias = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        assertEquals(SplashActivity::class.java.name, alias.targetActivity)
        val splash = start(SplashActivity::class.java, launch.setClassName(app, alias.name))
        idle(4)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PatternActivity::class.java.name, next.component!!.className)
        return start(PatternActivity::class.java, next)
    }

    @Test
    fun firstRunSetsPatternAndMasterCodeThenOpensHome() {
        val pattern = firstRunToPattern()
        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        assertEquals("12369", AppPref.getInstance().getValue("password", ""))

        val master = start(MasterPasswordActivity::class.java, shadowOf(pattern).nextStartedActivity)
        repeat(2) { listOf(master.binding.pinLayout.tvKey4, master.binding.pinLayout.tvKey3, master.binding.pinLayout.tvKey2, master.binding.pinLayout.tvKey1).forEach { it.performClick(); idle(1) } }
        idle(2)

        assertEquals("4321", AppPref.getInstance().getValue("master_password", ""))
        assertTrue(AppPref.getInstance().getValue("is_pattern_set", false))
        assertEquals(app.getString(R.string.pattern), AppPref.getInstance().getValue("FINAL_SECURITY_TYPE", ""))
        assertEquals(MainActivity::class.java.name, shadowOf(master).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShortOrDifferentConfirmationIsRefused() {
        val pattern = firstRunToPattern()
        val lock = pattern.binding.drawerInclude.firstLock
        draw(lock, 1, 2, 3)
        assertEquals(app.getString(R.string.patternTooShortError), pattern.binding.drawerInclude.labelThree.text.toString())
        draw(lock, 1, 2, 3, 6)
        draw(lock, 7, 8, 9, 6)
        assertEquals(app.getString(R.string.patternMismatchError), pattern.binding.drawerInclude.labelThree.text.toString())
        assertEquals("", AppPref.getInstance().getValue("password", ""))
        assertNull(shadowOf(pattern).nextStartedActivity)
    }

    @Test
    fun nextLaunchUnlocksWithTheSavedPatternOnly() {
        val prefs = AppPref.getInstance()
        prefs.setValue("password", "12369")
        prefs.setValue("is_pattern_set", true)
        prefs.setValue("is_master_password_set", true)
        prefs.setValue("FINAL_SECURITY_TYPE", app.getString(R.string.pattern))
        val pattern = firstRunToPattern()

        draw(pattern.binding.drawerInclude.firstLock, 7, 8, 9, 6)
        assertEquals(app.getString(R.string.wrongPatternError), pattern.binding.drawerInclude.labelThree.text.toString())
        assertNull(shadowOf(pattern).nextStartedActivity)

        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        assertEquals(MainActivity::class.java.name, shadowOf(pattern).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnHomeAsksBeforeLeaving() {
        val home = start(MainActivity::class.java, null)
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(!home.isFinishing)
        dialog.findViewById<android.view.View>(R.id.btnYes).performClick()
        assertTrue(home.isFinishing)
    }
}
