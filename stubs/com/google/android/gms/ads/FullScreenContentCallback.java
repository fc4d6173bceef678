// Stand-in for Google Mobile Ads (the real SDK is not available here): ads never fill.
// Events of a full-screen ad; since no ad ever loads, the stand-in never calls them.
package com.google.android.gms.ads;

/**
 * Lacks the real callback's onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
