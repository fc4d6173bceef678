// Stand-in for Firebase Messaging (the real SDK is not available here): there is no push
// token, so deleting it only counts the call (getDeleteTokenCount, for tests to read).
package com.google.firebase.messaging;

import java.util.concurrent.atomic.AtomicInteger;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final AtomicInteger deleteTokenCount = new AtomicInteger();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The real deleteToken returns a Task<Void>, and the real class has getToken; this one returns
     * nothing and has no getToken.
     */
    public void deleteToken() {
        deleteTokenCount.incrementAndGet();
    }

    /** How many times deleteToken has been called in this process. */
    public int getDeleteTokenCount() {
        return deleteTokenCount.get();
    }
}
