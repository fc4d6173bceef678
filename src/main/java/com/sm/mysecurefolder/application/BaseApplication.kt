package com.sm.mysecurefolder.application

import android.app.Application
import app.storage.storeScreenSize
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import com.sm.mysecurefolder.roomdatabse.AppDatabase

/**
 * The application: sets up the settings, the database and the screen size before any screen starts.
 */
class BaseApplication : Application() {
    private var lastNotificationId = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPref.instance = AppPref(this)
        AppDatabase.initialize(this)
        setBaseWindowDimensions(this)
        storeScreenSize()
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
