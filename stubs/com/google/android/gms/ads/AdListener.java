// Stand-in for Google Mobile Ads (the real SDK is not available here): ads never fill.
// Banner events; the stand-in only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * Lacks the real listener's onAdOpened and onAdClosed.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
