/*
 * Drives the app-lock feature end to end under Robolectric. It covers choosing a PIN, picking apps
 * to lock, removing them, the on/off switch, the settings screen, and the overlay that
 * AppCheckServices puts over a locked app. Each test writes its starting state straight into prefs
 * and starts screens itself from the intents that earlier screens recorded. It then checks both
 * the views and the stored keys. The overlay tests bring an app to the front by adding a usage
 * event to the shadowed UsageStatsManager, then wait for the overlay's dialog_layout to turn
 * visible or gone.
 */
package com.sm.mysecurefolder

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppListAdapter
import app.storage.StorageConfig
import com.sm.mysecurefolder.activities.AppLockTypeActivity
import com.sm.mysecurefolder.activities.AppSettingsActivity
import com.sm.mysecurefolder.activities.AppsActivity
import com.sm.mysecurefolder.activities.AppsManagerActivity
import com.sm.mysecurefolder.service.AppCheckServices
import com.sm.mysecurefolder.utils.Lock9View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @Before
    fun grantOverlayAndUsageAccess() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** A launchable app, as the launcher would list it. */
    private fun install(pkg: String, label: String) {
        // Registers both the package and a MAIN/LAUNCHER activity. The tests that install two apps
        // expect exactly two rows, one per install.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun setPin(pin: String) {
        // Writes the same three keys, with the same values, that the first test asserts the PIN
        // set-up flow writes.
        prefs.setValue("app_pin_password", pin)
        prefs.setValue("is_app_pin_set", true)
        prefs.setValue("app_security_type", app.getString(R.string.securityTypePin))
    }

    private fun rows(list: RecyclerView): List<AppListAdapter.AppListViewHolder> {
        // Rows must be laid out first, because findViewHolderForAdapterPosition gives null for an
        // unbound position and the cast would then throw.
        layOut(list)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as AppListAdapter.AppListViewHolder }
    }

    /** Starts the lock service, then brings the locked [pkg] to the front; returns the service and its overlay, shown. */
    private fun overlayOver(pkg: String): Pair<ServiceController<AppCheckServices>, View> {
        // The package is locked before the service starts, and startCommand(0, 1) passes no flags
        // and start id 1. The overlay window exists from the start with its lock hidden. It only
        // turns visible after the resumed event for pkg.
        prefs.addLocked(app, pkg)
        val service = Robolectric.buildService(AppCheckServices::class.java).create().startCommand(0, 1)
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.single()
        val lock = overlay.findViewById<View>(R.id.dialog_layout)
        assertEquals(View.GONE, lock.visibility)
        Shadow.extract<ShadowUsageStatsManager>(app.getSystemService(UsageStatsManager::class.java))
            .addEvent(pkg, System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED)
        idleUntil { lock.visibility == View.VISIBLE }
        return service to overlay
    }

    @Test
    fun homeAppsTileSetsTheAppLockPinThenOpensTheAppList() {
        val lockType = fromHome({ it.binding.navHeaderInclude.frameSix }, AppLockTypeActivity::class.java)

        // labelOne on the pattern layout switches to the PIN pad, whose container must then be
        // visible.
        lockType.binding.patternLayout.labelOne.performClick()
        val pad = lockType.binding.pinLayout
        assertEquals(View.VISIBLE, pad.container.visibility)
        // Two rounds of the same four keys, enter and then confirm, with idle(1) after each.
        // Together labelTwo through labelFive give the stored PIN "1234".
        repeat(2) { listOf(pad.labelTwo, pad.labelThree, pad.labelFour, pad.labelFive).forEach { it.performClick() }; idle(1) }

        assertEquals("1234", prefs.getValue("app_pin_password", ""))
        assertTrue(prefs.getValue("is_app_pin_set", false))
        assertEquals(app.getString(R.string.securityTypePin), prefs.getValue("app_security_type", ""))
        assertEquals(AppsActivity::class.java.name, shadowOf(lockType).nextStartedActivity.component!!.className)
    }

    @Test
    fun theManagerLocksTwoPickedApps() {
        install("com.example.chat", "Chat")
        install("com.example.bank", "Bank")
        setPin("1234")
        val apps = start(AppsActivity::class.java)
        // With nothing locked, the list offers tvEmptyAction, and clicking it opens the manager
        // for a result. Robolectric only records that start, so the test builds the manager from
        // the recorded intent.
        val emptyAction = apps.findViewById<View>(R.id.tvEmptyAction)
        idleUntil { emptyAction.visibility == View.VISIBLE }
        emptyAction.performClick()

        val forManager = shadowOf(apps).nextStartedActivityForResult
        val manager = start(AppsManagerActivity::class.java, forManager.intent)
        idleUntil { manager.binding.recyclerView.adapter?.itemCount == 2 }
        // Clicking both rows picks both apps. The stored list is sorted before comparing because
        // its order is not what is being checked.
        rows(manager.binding.recyclerView).forEach { it.binding.container.performClick() }
        manager.binding.proceedButton.performClick()

        assertEquals(listOf("com.example.bank", "com.example.chat"), prefs.getLocked(app).sorted())
        assertTrue(prefs.getValue("is_app_lock_switch_enable", false))
        assertEquals(AppCheckServices::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(manager).resultCode)

        // Feeding the manager's result back makes the list reload the two locked apps with the
        // switch on.
        shadowOf(apps).receiveResult(forManager.intent, Activity.RESULT_OK, shadowOf(manager).resultIntent)
        idleUntil { apps.binding.recyclerView.adapter?.itemCount == 2 }
        assertTrue(apps.binding.filterSwitch.isChecked)
    }

    @Test
    fun theListRemovesAnAppAfterItsConfirmAndTheSwitchStopsTheService() {
        install("com.example.chat", "Chat")
        install("com.example.bank", "Bank")
        setPin("1234")
        prefs.addLocked(app, "com.example.chat")
        prefs.addLocked(app, "com.example.bank")
        val apps = start(AppsActivity::class.java)
        idleUntil { apps.binding.recyclerView.adapter?.itemCount == 2 }

        // Row 0 is the bank app here: confirming its dialog leaves only chat locked and one row
        // shown.
        rows(apps.binding.recyclerView)[0].binding.container.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
        assertEquals(listOf("com.example.chat"), prefs.getLocked(app))
        assertEquals(1, apps.binding.recyclerView.adapter!!.itemCount)

        // The switch starts off because is_app_lock_switch_enable was never set. The first click
        // stores true and starts the service; the second stores false and stops it.
        apps.binding.filterSwitch.performClick()
        assertTrue(prefs.getValue("is_app_lock_switch_enable", false))
        assertEquals(AppCheckServices::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        apps.binding.filterSwitch.performClick()
        assertFalse(prefs.getValue("is_app_lock_switch_enable", true))
        assertEquals(AppCheckServices::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun appSettingsHidesThePatternTrackAndOpensTheLockTypeSetUp() {
        setPin("1234")
        val apps = start(AppsActivity::class.java)
        idleUntil { apps.binding.toolbarBinding.iconMenu.visibility == View.VISIBLE }
        apps.binding.toolbarBinding.iconMenu.performClick()
        val settings = start(AppSettingsActivity::class.java, shadowOf(apps).nextStartedActivityForResult.intent)
        assertEquals(app.getString(R.string.security_type_secondary_label), settings.binding.versionText.text.toString())

        // switchPrivacy stores is_hide_track, which later shows up as hideTrack on the set-up
        // screen's second pattern view.
        settings.binding.switchPrivacy.performClick()
        assertTrue(prefs.getValue("is_hide_track", false))
        settings.binding.rowNotify.performClick()
        val setUp = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(AppLockTypeActivity::class.java.name, setUp.component!!.className)
        assertTrue(setUp.getBooleanExtra(StorageConfig.securityTypesKey, false))
        // Passing securityTypesKey as true opens the set-up with firstLock gone and secondLock
        // shown.
        val lockType = start(AppLockTypeActivity::class.java, setUp)
        assertEquals(View.GONE, lockType.binding.patternLayout.firstLock.visibility)
        assertEquals(View.VISIBLE, lockType.binding.patternLayout.secondLock.visibility)
        assertTrue(lockType.binding.patternLayout.secondLock.hideTrack)
    }

    @Test
    fun theOverlayCoversALockedAppUntilTheRightPin() {
        setPin("1234")
        val (service, overlay) = overlayOver("com.example.chat")
        val lock = overlay.findViewById<View>(R.id.dialog_layout)

        fun enter(vararg keys: Int) { keys.forEach { overlay.findViewById<View>(it).performClick() }; idle(1) }
        // 9999 does not match the stored 1234, so the status text reads wrong_pin and the lock
        // stays up. The right four digits then hide it.
        enter(R.id.digit_nine, R.id.digit_nine, R.id.digit_nine, R.id.digit_nine)
        val status = overlay.findViewById<TextView>(R.id.status_text)
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals(app.getString(R.string.wrong_pin), status.text.toString())
        assertEquals(View.VISIBLE, lock.visibility)

        enter(R.id.digit_one, R.id.digit_two, R.id.digit_three, R.id.digit_four)
        assertEquals(View.GONE, lock.visibility)
        service.destroy()
    }

    @Test
    fun moreThanFourWrongPatternsOnTheOverlayOpenTheAppLockSettings() {
        // "12369" in Lock9View numbering is the top row followed by the right column. It is the
        // same shape the unlock test draws as 1, 2, 3, 6, 9.
        prefs.setValue("app_pattern_password", "12369")
        prefs.setValue("is_app_pattern_set", true)
        val (service, overlay) = overlayOver("com.example.chat")
        val pad = overlay.findViewById<Lock9View>(R.id.lock_view)

        // Four wrong tries only show wrong_pattern and start nothing. The fifth opens
        // AppSettingsActivity flagged is_from_service and hides the lock.
        repeat(4) { draw(pad, 7, 8, 9, 6) }
        assertEquals(app.getString(R.string.wrong_pattern), overlay.findViewById<TextView>(R.id.message_text).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
        draw(pad, 7, 8, 9, 6)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(AppSettingsActivity::class.java.name, settings.component!!.className)
        assertTrue(settings.getBooleanExtra("is_from_service", false))
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.dialog_layout).visibility)
        service.destroy()
    }

    @Test
    fun changingTheAppLockPinKeepsTheOldOneAfterAWrongConfirmationAndAQuickDelete() {
        setPin("1234")
        val lockType = start(AppLockTypeActivity::class.java, Intent(app, AppLockTypeActivity::class.java).putExtra(StorageConfig.securityTypesKey, true))
        lockType.binding.patternLayout.labelOne.performClick()
        val pad = lockType.binding.pinLayout
        // The entry and the confirmation differ: four other keys first, then four sixes followed
        // at once by iconFive. So the set flag and the old PIN "1234" must survive.
        listOf(pad.labelSix, pad.labelSeven, pad.labelEight, pad.labelNine).forEach { it.performClick() }
        idle(1)
        listOf(pad.labelSix, pad.labelSix, pad.labelSix, pad.labelSix, pad.iconFive).forEach { it.performClick() }
        idle(1)
        assertTrue(prefs.getValue("is_app_pin_set", false))
        assertEquals("1234", prefs.getValue("app_pin_password", ""))
    }

    @Test
    fun selectAllAfterUndoingAPickSelectsEveryApp() {
        install("com.example.chat", "Chat")
        install("com.example.bank", "Bank")
        setPin("1234")
        val manager = start(AppsManagerActivity::class.java)
        idleUntil { manager.binding.recyclerView.adapter?.itemCount == 2 }
        // Two clicks on row 0 pick it and then unpick it. iconFilter then selects every row, so
        // both apps end up locked.
        repeat(2) { rows(manager.binding.recyclerView)[0].binding.container.performClick() }
        manager.binding.toolbarBinding.iconFilter.performClick()
        manager.binding.proceedButton.performClick()
        assertEquals(listOf("com.example.bank", "com.example.chat"), prefs.getLocked(app).sorted())
    }

    @Test
    fun revokingOnlyTheOverlayTurnsTheSwitchOffOnReturn() {
        install("com.example.chat", "Chat")
        setPin("1234")
        prefs.addLocked(app, "com.example.chat")
        prefs.setValue("is_app_lock_switch_enable", true)
        val screen = Robolectric.buildActivity(AppsActivity::class.java).setup()
        idleUntil { screen.get().binding.recyclerView.adapter?.itemCount == 1 }
        assertTrue(screen.get().binding.filterSwitch.isChecked)
        // Only the overlay grant is revoked while the screen is stopped, and usage access stays
        // granted. Even so, on return both the switch and its stored value turn off.
        screen.pause().stop()
        ShadowSettings.setCanDrawOverlays(false)
        screen.restart().start().resume()
        assertFalse(screen.get().binding.filterSwitch.isChecked)
        assertFalse(prefs.getValue("is_app_lock_switch_enable", true))
    }

    @Test
    fun aDeleteRightAfterAWrongPinOnTheOverlayKeepsTheKeypadWorking() {
        setPin("1234")
        val (service, overlay) = overlayOver("com.example.chat")
        fun tap(vararg keys: Int) = keys.forEach { overlay.findViewById<View>(it).performClick() }
        // backspace_button is clicked in the same batch as the wrong fourth digit, before idle(1).
        // The keypad must still accept the right PIN afterwards.
        tap(R.id.digit_nine, R.id.digit_nine, R.id.digit_nine, R.id.digit_nine, R.id.backspace_button)
        idle(1)
        tap(R.id.digit_one, R.id.digit_two, R.id.digit_three, R.id.digit_four)
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.dialog_layout).visibility)
        service.destroy()
    }

    @Test
    fun afterAPatternUnlockTheNextLockedAppIsCoveredToo() {
        prefs.setValue("app_pattern_password", "12369")
        prefs.setValue("is_app_pattern_set", true)
        // bank is locked as well, so after chat is unlocked by pattern, a resumed event for bank
        // must bring the lock back.
        prefs.addLocked(app, "com.example.bank")
        val (service, overlay) = overlayOver("com.example.chat")
        val lock = overlay.findViewById<View>(R.id.dialog_layout)
        draw(overlay.findViewById(R.id.lock_view), 1, 2, 3, 6, 9)
        assertEquals(View.GONE, lock.visibility)
        Shadow.extract<ShadowUsageStatsManager>(app.getSystemService(UsageStatsManager::class.java))
            .addEvent("com.example.bank", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)
        idleUntil { lock.visibility == View.VISIBLE }
        service.destroy()
    }

    @Test
    fun withNoLockedAppInFrontTheOverlayWindowIsHiddenAndGoesWithTheService() {
        // With no app locked, the service still adds its overlay window but keeps it GONE, and
        // destroy must remove it.
        val service = Robolectric.buildService(AppCheckServices::class.java).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        assertEquals(View.GONE, windows.views.single().visibility)
        service.destroy()
        assertTrue(windows.views.isEmpty())
    }

    @Test
    fun bootRestartsTheLockService() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Idling the main looper lets the boot receiver run before the test checks the started
        // service.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCheckServices::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
