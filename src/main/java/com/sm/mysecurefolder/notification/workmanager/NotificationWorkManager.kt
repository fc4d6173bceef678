/*
 * Worker that reschedules the notification job. It cancels any pending NotificationWorkStart run,
 * then enqueues a new one under the same unique name. The new run waits minutesUntilWindow()
 * minutes and requires a connected network.
 */
package com.sm.mysecurefolder.notification.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.storage.minutesUntilWindow
import java.util.concurrent.TimeUnit

class NotificationWorkManager(val context: Context, workerParams: WorkerParameters) : Worker(
    context, workerParams
) {
    override fun doWork(): Result {
        val instance = WorkManager.getInstance(applicationContext)
        val simpleName = NotificationWorkStart::class.java.simpleName
        // Cancelling first lets the KEEP policy below enqueue the new request instead of keeping
        // the old pending one.
        instance.cancelUniqueWork(simpleName)
        val diffInMin = minutesUntilWindow()
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java).setInitialDelay(
            diffInMin,
            TimeUnit.MINUTES
        ).setConstraints(constraints).build()
        instance.enqueueUniqueWork(simpleName, ExistingWorkPolicy.KEEP, workRequest)

        return Result.success()
    }
}
