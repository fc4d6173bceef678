package com.sm.mysecurefolder.application

import android.app.Application
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.storage.storeScreenSize
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import com.sm.mysecurefolder.notification.workmanager.DeleteRecyclerWorkStart
import com.sm.mysecurefolder.roomdatabse.AppDatabase

/**
 * The application: sets up the settings, the database and the screen size before any screen starts,
 * and has the recycle bin's expired items purged. WorkManager starts on demand with the default
 * configuration.
 */
open class BaseApplication : Application(), Configuration.Provider {
    private var lastNotificationId = 0

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPref.instance = AppPref(this)
        AppDatabase.initialize(this)
        setBaseWindowDimensions(this)
        storeScreenSize()
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DeleteRecyclerWorkStart::class.java))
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
