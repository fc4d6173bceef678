/*
 * Robolectric tests for the app's work outside the vault screens: the shake service that closes
 * home, the reminder queued through WorkManager and the notification its worker posts, push
 * messages and their end after the remove-ads purchase, and the status notice served with the ad
 * list. Each test enters through the real component (MainActivity, FCMIntentService, the launcher)
 * and reads results from shadowed system services, WorkManager's test driver, BillingClient test
 * purchases or a MockWebServer. State shared between tests is reset: test purchases after every
 * test, and the Retrofit base URL in a finally block.
 */
package com.sm.mysecurefolder

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Vibrator
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.storage.StorageConfig
import app.storage.readAdDataFile
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.sm.mysecurefolder.activities.DemoActivity
import com.sm.mysecurefolder.activities.MainActivity
import com.sm.mysecurefolder.activities.PatternActivity
import com.sm.mysecurefolder.activities.SplashActivity
import com.sm.mysecurefolder.datalayers.retrofit.RetrofitProvider
import com.sm.mysecurefolder.notification.push.service.FCMIntentService
import com.sm.mysecurefolder.service.ShakeService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    @After
    fun storeHoldsNothing() = BillingClient.setTestPurchases(null)

    /**
     * This reads every notification posted so far through the shadow NotificationManager.
     */
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun shakingThePhoneOnHomeClosesTheApp() {
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is added to the shadow sensor manager before MainActivity starts.
        shadowOf(sensors).addSensor(accelerometer)
        val home = start(MainActivity::class.java)
        // Home starts ShakeService, and the test then builds and runs that service itself from the
        // same intent, because Robolectric does not run started services on its own.
        val started = shadowOf(home).nextStartedService
        assertEquals(ShakeService::class.java.name, started.component!!.className)
        Robolectric.buildService(ShakeService::class.java, started).create().startCommand(0, 1)
        fun sense(x: Float, y: Float, z: Float) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, y, z)).build())
            idle(1)
        }

        // Lying still (gravity alone) is no shake.
        sense(0f, 0f, 9.81f)
        sense(0f, 0f, 9.81f)
        assertFalse(home.isFinishing)

        // The reading has a magnitude of sqrt(400 + 225 + 96.24), about 26.9, far above gravity's
        // 9.81. It must count as a shake: a 300 ms vibration, home finishing, and ShakeService
        // stopped.
        sense(20f, 15f, 9.81f)
        assertEquals(300L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        assertTrue(home.isFinishing)
        assertEquals(ShakeService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun theAppSchedulesTheReminderForTheNextSlotAndTheWorkerPostsIt() {
        // BaseApplication ran NotificationWorkManager, which queued the reminder itself.
        val reminder = WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotificationWorkStart").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, reminder.state)
        assertEquals(NetworkType.CONNECTED, reminder.constraints.requiredNetworkType)
        // The due time is now plus initialDelay plus one minute, with the minute absorbing the
        // time since scheduling; the due hour must be notifyHour or notifyHour + 12, at minute 0
        // or 1.
        val due = Calendar.getInstance().apply { timeInMillis += reminder.initialDelayMillis + 60_000 }
        assertTrue(due.get(Calendar.HOUR_OF_DAY) in listOf(StorageConfig.notifyHour, StorageConfig.notifyHour + 12))
        assertTrue(due.get(Calendar.MINUTE) <= 1)

        // The permission is granted before the worker runs, because the test expects a
        // notification to be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // Meeting the constraints and the initial delay lets the test driver run the queued worker
        // at once.
        driver.setAllConstraintsMet(reminder.id)
        driver.setInitialDelayMet(reminder.id)

        val posted = notifications().single()
        assertEquals(app.getString(R.string.local_service_label), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_message), posted.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the reminder opens SplashActivity with launchedFromNotifKey set to true.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra(StorageConfig.launchedFromNotifKey, false))
    }

    @Test
    fun aPushIsShownUntilTheRemoveAdsPurchase() {
        // The service is created directly so that onMessageReceived can be called with a built
        // RemoteMessage.
        val push = Robolectric.buildService(FCMIntentService::class.java).create().get()
        push.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Offer", "Half price today")))
        val shown = notifications().single()
        assertEquals("Offer", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price today", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(SplashActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)

        // The drawer's remove-ads item: the store answers unpaid, so nothing changes.
        val home = start(MainActivity::class.java)
        // navItem5 is the drawer's remove-ads item; with no test purchases set, REMOVE_ADS_KEY
        // stays false.
        home.binding.navItem5.performClick()
        idle(1)
        assertFalse(prefs.getValue("REMOVE_ADS_KEY", false))

        // Once the store holds the purchase, the same item records it and drops the push token.
        val tokensDeleted = FirebaseMessaging.getInstance().deleteTokenCount
        BillingClient.setTestPurchases(listOf(Purchase("ad_free", Purchase.PurchaseState.PURCHASED, false)))
        home.binding.navItem5.performClick()
        idle(1)
        assertTrue(prefs.getValue("REMOVE_ADS_KEY", false))
        assertEquals(tokensDeleted + 1, FirebaseMessaging.getInstance().deleteTokenCount)

        // After the purchase a new push is not shown; the only notification is still the first.
        push.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Offer", "Another offer")))
        assertEquals("Half price today", notifications().single().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aServedStatusNoticeIsShownOnTheNextOfflineStart() {
        val server = MockWebServer()
        // The body carries one ad and a changeStatus block, which the offline start later shows on
        // DemoActivity.
        val served = """{"isError":false,"data":[{"adsOfThisCategory":[{"appName":"Notes"}]}],
               "changeStatus":{"description":"This app has moved.","buttonText":"Get the new app","playStoreUrl":"market://details?id=moved.app"}}"""
        server.enqueue(MockResponse().setBody(served))
        server.start()
        val setting = RetrofitProvider.baseUrl
        // The base URL is shared state read by later requests, so it is swapped to the mock server
        // here and restored in finally.
        RetrofitProvider.baseUrl = server.url("/").toString()
        try {
            goOnline()
            val online = launcher()
            assertEquals("/app/getAds?appKey=YOUR_APP_KEY", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
            val deadline = System.currentTimeMillis() + 10_000
            // This waits up to ten seconds for isStatusChanged to be stored and for the ad data
            // file to be fully written, which is checked by its ending in "}".
            while (!(prefs.getValue("isStatusChanged", false) && readAdDataFile(app).endsWith("}")) && System.currentTimeMillis() < deadline) Thread.sleep(50)
            idle(4)
            // Online, the notice is not shown: the lock screen follows.
            assertEquals(PatternActivity::class.java.name, shadowOf(online).nextStartedActivity.component!!.className)

            // A served ad list is one successful load for the caller that waits on it.
            server.enqueue(MockResponse().setBody(served))
            val loads = mutableListOf<Boolean>()
            // A second served body must give exactly one callback, with true.
            online.loadServerAds { loads += it }
            waitUntil { loads.isNotEmpty() }
            idle(1)
            assertEquals(listOf(true), loads)

            // With no active network, the next launcher start counts as offline.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            val offline = launcher()
            idle(4)
            // Offline, the launcher moves on to DemoActivity, which shows the served description
            // and button text.
            val demo = next(offline, DemoActivity::class.java)
            assertEquals("This app has moved.", demo.binding.descriptionText.text.toString())
            assertEquals("Get the new app", demo.binding.storeButton.text.toString())

            // The store button opens the served store address, and continue goes to MainActivity
            // with comeFromDemo set.
            demo.binding.storeButton.performClick()
            assertEquals("market://details?id=moved.app", shadowOf(demo).nextStartedActivity.dataString)
            demo.binding.continueButton.performClick()
            val home = shadowOf(demo).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            assertTrue(home.getBooleanExtra("comeFromDemo", false))
        } finally {
            RetrofitProvider.baseUrl = setting
            server.shutdown()
        }
    }
}
