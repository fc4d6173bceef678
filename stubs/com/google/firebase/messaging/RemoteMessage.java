// Stand-in for Firebase Messaging (the real SDK is not available here): a push message, with
// or without a notification part. Only a test makes these.
package com.google.firebase.messaging;

/**
 * Has no data map, sender or message id, and no RemoteMessage.Builder, all of which the real class
 * has.
 */
public final class RemoteMessage {
    private final Notification notification;

    /** A message whose notification part is the given one; null makes a data-only message. */
    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        /** Either may be null. */
        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
