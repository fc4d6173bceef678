// Stand-in for Google UMP consent (the real SDK is not available here): a non-EEA device
// where no consent form is required. requestConsentInfoUpdate always succeeds (the success
// listener runs later on the main looper) and sets the status to NOT_REQUIRED; canRequestAds()
// is false until then and true after. Like the real SDK, the status is kept in the app's
// SharedPreferences, so it outlives this object (and is fresh in each Robolectric test).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Lacks the real class's reset, isConsentFormAvailable and privacy-options requirement status.
 */
public final class ConsentInformation {
    private static final String PREFS = "ump_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        // The activity and params are ignored, so debug settings or an under-age tag change
        // nothing; the real SDK sends them with its request.
        new Handler(Looper.getMainLooper()).post(() -> {
            prefs.edit().putInt(KEY_STATUS, ConsentStatus.NOT_REQUIRED).commit();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** UNKNOWN until a consent update has succeeded, then NOT_REQUIRED. */
    public int getConsentStatus() {
        return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
