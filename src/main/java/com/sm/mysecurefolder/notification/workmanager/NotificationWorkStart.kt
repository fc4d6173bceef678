/*
 * Worker that posts one fixed local notification built from string resources and a splash intent.
 * It uses a channel id ending in ANDROID, separate from the push channel.
 */
package com.sm.mysecurefolder.notification.workmanager

import android.Manifest
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sm.mysecurefolder.application.BaseApplication
import res.R
import app.storage.PermissionUtils
import app.storage.getSplashIntent
import app.storage.showNotification

class NotificationWorkStart(val context: Context, workerParams: WorkerParameters) : Worker(
    context, workerParams
) {
    override fun doWork(): Result {

        val NOTIFICATION_CHANNEL_ID = context.packageName + "ANDROID"

        val intent = getSplashIntent(context)

        val title = context.resources.getString(R.string.local_service_label)
        val message = context.resources.getString(R.string.notification_message)

        // Without POST_NOTIFICATIONS nothing is shown, but success is still returned, so
        // WorkManager does not retry.
        if (PermissionUtils.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
            // The cast requires the application object to be a BaseApplication.
            showNotification(
                context, NOTIFICATION_CHANNEL_ID, (context.applicationContext as BaseApplication).notificationId(), title, message, intent
            )
        }
        return Result.success()
    }
}
