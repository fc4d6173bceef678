// Stand-in for Google Mobile Ads (the real SDK is not available here): ads never fill.
// A banner view that can sit in a layout; every loadAd ends, later on the main looper, in
// onAdFailedToLoad with the no-fill error (code 3, "No fill.") and it never shows anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Lacks the pause, resume and destroy methods of the real view.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Reports no fill to the listener set at the time the posted message runs, so a listener
     * set right after this call still hears it.
     */
    public void loadAd(AdRequest adRequest) {
        // No check that the size and unit id were set first, unlike the real view, which throws
        // IllegalStateException when they are missing.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(
                        AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdError.MOBILE_ADS_DOMAIN));
            }
        });
    }
}
