/*
 * Robolectric tests of the first launch and of the unlock that follows it, run with the device
 * online. A first run goes from the splash to the pattern screen, stores the pattern and then the
 * master code under preference keys, and opens home. Later launches compare a drawn pattern with
 * the stored one. Each screen is followed through the intent the previous one started.
 */
package com.sm.mysecurefolder

import com.sm.mysecurefolder.activities.MainActivity
import com.sm.mysecurefolder.activities.MasterPasswordActivity
import com.sm.mysecurefolder.activities.PatternActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @Before
    fun online() = goOnline()

    @Test
    fun firstRunSetsPatternAndMasterCodeThenOpensHome() {
        val pattern = launch(PatternActivity::class.java)
        // Drawn once to set and once to confirm; the dots are stored in the order drawn, as one
        // digit string.
        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        assertEquals("12369", prefs.getValue("password", ""))

        val master = next(pattern, MasterPasswordActivity::class.java)
        // Done twice, to set and to confirm: keys 4-3-2-1, each followed by a second of looper
        // time. The two further seconds let the move to home run.
        repeat(2) { listOf(master.binding.pinLayout.tvKey4, master.binding.pinLayout.tvKey3, master.binding.pinLayout.tvKey2, master.binding.pinLayout.tvKey1).forEach { it.performClick(); idle(1) } }
        idle(2)

        assertEquals("4321", prefs.getValue("master_password", ""))
        assertTrue(prefs.getValue("is_pattern_set", false))
        assertEquals(app.getString(R.string.pattern), prefs.getValue("FINAL_SECURITY_TYPE", ""))
        assertEquals(MainActivity::class.java.name, shadowOf(master).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShortOrDifferentConfirmationIsRefused() {
        val pattern = launch(PatternActivity::class.java)
        val lock = pattern.binding.drawerInclude.firstLock
        // Three dots are too short. A four-dot first pattern passes, but a different confirmation
        // is refused, and nothing is stored or started.
        draw(lock, 1, 2, 3)
        assertEquals(app.getString(R.string.patternTooShortError), pattern.binding.drawerInclude.labelThree.text.toString())
        draw(lock, 1, 2, 3, 6)
        draw(lock, 7, 8, 9, 6)
        assertEquals(app.getString(R.string.patternMismatchError), pattern.binding.drawerInclude.labelThree.text.toString())
        assertEquals("", prefs.getValue("password", ""))
        assertNull(shadowOf(pattern).nextStartedActivity)
    }

    @Test
    fun nextLaunchUnlocksWithTheSavedPatternOnly() {
        // The preferences a finished first run leaves, so the splash opens the pattern screen as
        // an unlock.
        prefs.setValue("password", "12369")
        prefs.setValue("is_pattern_set", true)
        prefs.setValue("is_master_password_set", true)
        prefs.setValue("FINAL_SECURITY_TYPE", app.getString(R.string.pattern))
        val pattern = launch(PatternActivity::class.java)

        draw(pattern.binding.drawerInclude.firstLock, 7, 8, 9, 6)
        assertEquals(app.getString(R.string.wrongPatternError), pattern.binding.drawerInclude.labelThree.text.toString())
        assertNull(shadowOf(pattern).nextStartedActivity)

        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        assertEquals(MainActivity::class.java.name, shadowOf(pattern).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnHomeAsksBeforeLeaving() {
        val home = start(MainActivity::class.java)
        // Back on home shows a dialog instead of finishing; only its yes button finishes the
        // screen.
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(!home.isFinishing)
        dialog.findViewById<android.view.View>(R.id.btnYes).performClick()
        assertTrue(home.isFinishing)
    }
}
