// Stand-in for Google Mobile Ads (the real SDK is not available here): ads never fill.
// An ad request carries nothing here; it exists so callers can build and pass one.
package com.google.android.gms.ads;

public class AdRequest {
    /** Load error code: the request was fine but no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
