/*
 * Starts AppCheckServices once the device finishes booting and ignores any other broadcast action.
 */
package com.sm.mysecurefolder.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class BootCompleteReceiver : BroadcastReceiver()
{
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {

        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {

            val serviceIntent = Intent(context, AppCheckServices::class.java)
            // From Android 8.0, a service started from the background must be started with
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }

        }
    }
}
