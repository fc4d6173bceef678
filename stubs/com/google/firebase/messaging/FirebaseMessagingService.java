// Stand-in for Firebase Messaging (the real SDK is not available here): the base class of a
// push-message service. No message ever arrives here; a test may call onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lacks the real service's onDeletedMessages, onMessageSent and onSendError.
 */
public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Not bindable. */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
