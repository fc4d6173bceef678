/*
 * Tests the settings screens reached from home. fromSettings opens a Settings row and returns the
 * screen it starts. tapRow waits for a list to fill, lays it out and taps one row. The tests check
 * that choosing an app icon enables exactly one launcher alias, that a chosen language is stored,
 * restarts home in that language and leaves the pattern lock working, that the privacy and licence
 * pages load their bundled HTML, and that the transparent screen closes on a tap. The default
 * locale is put back after each test, because a language choice changes it for the whole process.
 */
package com.sm.mysecurefolder

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.activities.ChangeAppIconActivity
import com.sm.mysecurefolder.activities.LanguageSelectionActivity
import com.sm.mysecurefolder.activities.LicenseDetailActivity
import com.sm.mysecurefolder.activities.MainActivity
import com.sm.mysecurefolder.activities.PatternActivity
import com.sm.mysecurefolder.activities.PrivacyPolicyActivity
import com.sm.mysecurefolder.activities.SettingActivity
import com.sm.mysecurefolder.activities.TransparentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit builds a new instance for each test, so this holds the default in force before that
     * test's body runs.
     */
    private val locale = Locale.getDefault()

    /** Choosing a language changes the process-wide default; the next tests start from the usual one. */
    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /** Home, its Settings tile, then the settings row that opens the given screen. */
    private fun <T : Activity> fromSettings(row: (SettingActivity) -> View, type: Class<T>): T {
        // frameNine on the home screen is the Settings tile.
        val settings = fromHome({ it.binding.navHeaderInclude.frameNine }, SettingActivity::class.java)
        row(settings).performClick()
        return next(settings, type)
    }

    /** Lets the screen's background work post back, then lays the list out and taps the row's view. */
    private fun tapRow(list: RecyclerView, position: Int, view: (RecyclerView.ViewHolder) -> View) {
        idleUntil { list.adapter!!.itemCount > position }
        layOut(list, 4000)
        // The layout above is what makes a holder exist here; an unbound position would give null.
        view(list.findViewHolderForAdapterPosition(position)!!).performClick()
        // Draining the looper lets the tap's posted work, such as a dialog or a started activity,
        // take effect before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosingAnIconEnablesOnlyItsLauncherAlias() {
        val screen = fromSettings({ it.binding.appIconRow }, ChangeAppIconActivity::class.java)
        // The icon in use stays marked when the list is bound again; another icon tapped is the only
        // one marked, and once its confirmation is cancelled only the icon in use is marked again.
        val list = screen.binding.list
        fun row(position: Int) = (list.findViewHolderForAdapterPosition(position) as app.adapter.AppIconAdapter.AppIconViewHolder).binding
        fun marked() = (0 until list.adapter!!.itemCount).filter { row(it).ivSelected.visibility == View.VISIBLE }
        fun rebind() = list.adapter!!.notifyDataSetChanged().also { layOut(list, 4000) }
        idleUntil { list.adapter!!.itemCount > 2 }
        layOut(list, 4000)
        // Binding the list again first shows whether the mark on the icon in use survives a
        // rebind.
        rebind()
        // Position 0 is the icon in use before anything is chosen.
        assertEquals(listOf(0), marked())
        // Tapping another icon moves the mark to it and opens a confirmation dialog.
        row(2).ivAppIcon.performClick()
        layOut(list, 4000)
        assertEquals(listOf(2), marked())
        // Cancelling has to put the mark back on the icon still in use.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelBt).performClick()
        rebind()
        assertEquals(listOf(0), marked())

        // Position 1 is confirmed this time; the asserts below expect it to be the weather icon.
        tapRow(screen.binding.list, 1) { (it as app.adapter.AppIconAdapter.AppIconViewHolder).binding.ivAppIcon }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()

        // The choice is stored under selected_app_icon_name as the icon's display string.
        assertEquals(app.getString(R.string.iconWeather), AppPref.getInstance().getValue("selected_app_icon_name", ""))
        val aliases = listOf("APP", "WEATHER", "CALCULATOR", "CLOCK", "CALENDER", "COMPASS", "MUSIC", "GALLERY", "CAMERA", "NOTES", "RADIO")
        val enabled = aliases.filter {
            // Only an explicit ENABLED state counts, so an alias left in its default state is not
            // in the list.
            app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.sm.mysecurefolder.$it")) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }
        assertEquals(listOf("WEATHER"), enabled)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Exactly one activity must answer the launcher intent, and it must be the WEATHER alias.
        assertEquals("com.sm.mysecurefolder.WEATHER", app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aChosenLanguageShowsOnHomeAndTheSetLockStillOpens() {
        // A pattern lock is stored as the digits of the cells in drawing order; these four values
        // together make it the active lock.
        prefs.setValue("password", "12369")
        prefs.setValue("is_pattern_set", true)
        prefs.setValue("is_master_password_set", true)
        prefs.setValue("FINAL_SECURITY_TYPE", app.getString(R.string.pattern))
        val screen = fromHome({ it.binding.navHeaderInclude.frameEleven }, LanguageSelectionActivity::class.java)
        // Row 3 of the language list is the one stored as "de".
        tapRow(screen.binding.recyclerView, 3) { it.itemView }

        assertEquals("de", AppPref.getInstance().getValue("storeSelectedLanguage", ""))
        val next = shadowOf(screen).nextStartedActivity
        // Home is restarted as a new task with the old one cleared, so every screen is rebuilt in
        // the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        // Home built from that intent shows its first tile's label in the chosen language.
        assertEquals("Bilder", start(MainActivity::class.java, next).binding.navHeaderInclude.labelOne.text.toString())

        val pattern = launch(PatternActivity::class.java)
        // Drawing cells 1, 2, 3, 6 and 9 matches the stored "12369", so the lock opens home.
        draw(pattern.binding.drawerInclude.firstLock, 1, 2, 3, 6, 9)
        assertEquals(MainActivity::class.java.name, shadowOf(pattern).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyAndLicencePagesLoadTheirShippedPages() {
        val privacy = fromSettings({ it.binding.privacyPolicyRow }, PrivacyPolicyActivity::class.java)
        // The policy page is loaded from the app's bundled assets, not from the network.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(privacy.binding.wvAll).lastLoadedUrl)

        val licences = fromSettings({ it.binding.licencesRow }, LicenseDetailActivity::class.java)
        // The licence page is a bundled asset as well, shown in its own WebView.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(licences.findViewById<WebView>(R.id.webContentView)).lastLoadedUrl)
    }

    @Test
    fun aTapClosesTheTransparentScreen() {
        val screen = start(TransparentActivity::class.java)
        // A tap on the transparent background is enough to finish the screen.
        screen.findViewById<View>(R.id.transparentBackground).performClick()
        assertTrue(screen.isFinishing)
    }
}
