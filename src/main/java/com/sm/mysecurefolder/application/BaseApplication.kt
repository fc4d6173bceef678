package com.sm.mysecurefolder.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.storage.storeScreenSize
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import com.sm.mysecurefolder.activities.BillingBaseActivity
import com.sm.mysecurefolder.notification.workmanager.NotificationWorkManager
import com.sm.mysecurefolder.notification.workmanager.DeleteRecyclerWorkStart
import com.sm.mysecurefolder.roomdatabse.AppDatabase

/**
 * The application: sets up the settings, the database and the screen size before any screen starts,
 * schedules the next reminder, has the recycle bin's expired items purged, and notes when the app goes
 * to the background (for the app-open ad). WorkManager starts on demand with the default configuration.
 */
open class BaseApplication : Application(), Configuration.Provider {
    private var lastNotificationId = 0
    private var startedScreens = 0

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPref.instance = AppPref(this)
        AppDatabase.initialize(this)
        setBaseWindowDimensions(this)
        storeScreenSize()
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(NotificationWorkManager::class.java))
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DeleteRecyclerWorkStart::class.java))
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { startedScreens++ }
            // The last screen stopped: the user left the app (home), so the next screen shown may show the app-open ad.
            override fun onActivityStopped(activity: Activity) { if (--startedScreens == 0) BillingBaseActivity.isHomeClick = true }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * A new id for each notification, so a later one does not replace an earlier one.
     */
    fun notificationId(): Int = ++lastNotificationId

    companion object {
        private lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }
}
