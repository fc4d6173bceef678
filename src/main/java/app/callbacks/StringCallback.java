/*
 * Callback that hands a single String result back to its caller.
 */
package app.callbacks;

public interface StringCallback {
    void onResult(String value);
}
