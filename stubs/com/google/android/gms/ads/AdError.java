// Stand-in for Google Mobile Ads (the real SDK is not available here): ads never fill.
// An error reported by an ad load or an ad show.
package com.google.android.gms.ads;

public class AdError {
    /** The domain of errors raised by this SDK. */
    public static final String MOBILE_ADS_DOMAIN = "com.google.android.gms.ads";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
