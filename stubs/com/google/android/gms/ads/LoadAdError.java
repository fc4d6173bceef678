// Stand-in for Google Mobile Ads (the real SDK is not available here): ads never fill.
// The error every load reports: code AdRequest.ERROR_CODE_NO_FILL (3), message "No fill.".
package com.google.android.gms.ads;

/**
 * Lacks the real class's getResponseInfo.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
