// Stand-in for Google UMP consent (the real SDK is not available here): a non-EEA device
// where no consent form is required. Holds the listener type of
// UserMessagingPlatform.loadAndShowConsentFormIfRequired; no form is ever shown.
package com.google.android.ump;

/**
 * Has no show method, unlike the real form.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the flow ended without error (always, in this stand-in). */
        void onConsentFormDismissed(FormError formError);
    }
}
