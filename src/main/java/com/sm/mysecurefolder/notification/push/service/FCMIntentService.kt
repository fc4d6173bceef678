/*
 * Turns incoming Firebase push messages into local notifications. onMessageReceived sets the
 * channel id and a fresh notification id. It then calls sendOtherNotification, which reads the
 * message's notification payload and passes its title, body and a splash-screen intent to
 * showNotification. Both fields must be set before sendOtherNotification runs, so it relies on
 * being called from onMessageReceived.
 */
package com.sm.mysecurefolder.notification.push.service

import android.content.Intent
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sm.mysecurefolder.activities.SplashActivity
import app.storage.showNotification
import java.util.Date
import java.util.Random

/**
 * A FirebaseMessagingService to display online push notification
 * to users and receive Firebase token.
 */
class FCMIntentService : FirebaseMessagingService() {
    private var channelId: String? = null
    private var NOTIFICATION_ID = 0

    override fun onMessageReceived(message: RemoteMessage) {
        channelId = packageName + "PUSH"
        // The id is whole seconds since the epoch wrapped into Int range, so 5,000,000 ms gives
        // 5000 and messages at least a second apart get distinct ids. The fallback picks a value
        // from 10 to 9008.
        NOTIFICATION_ID = try {
            val milliseconds = Date().time
            (milliseconds / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Random().nextInt(8999) + 10
        }
        sendOtherNotification(message)
    }

    private fun sendOtherNotification(message: RemoteMessage) {

        val notification = message.notification
        // Messages without a notification payload, such as data-only messages, post nothing here.
        if (notification != null) {
            val title = notification.title
            val text = notification.body
            var notificationIntent = Intent(applicationContext, SplashActivity::class.java)
            val removeAds = AppPref.getInstance().sharedPreferences.getBoolean(
                "REMOVE_ADS_KEY",
                false
            )
            // A notification is posted only while the REMOVE_ADS_KEY preference is false or
            // absent, and only when both title and body are present.
            if (!removeAds) {
                if (channelId != null && title != null && text != null) {
                    showNotification(
                        this@FCMIntentService,
                        channelId!!,
                        NOTIFICATION_ID,
                        title,
                        text,
                        notificationIntent
                    )
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
