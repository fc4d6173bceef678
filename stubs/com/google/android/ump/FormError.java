// Stand-in for Google UMP consent (the real SDK is not available here): a non-EEA device
// where no consent form is required. An error of a consent update or form; never raised here.
package com.google.android.ump;

/**
 * Lacks the real class's ErrorCode constants.
 */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
