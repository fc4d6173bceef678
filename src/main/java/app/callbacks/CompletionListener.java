/*
 * Callback with no arguments, invoked once some operation has finished.
 */
package app.callbacks;

public interface CompletionListener {
    void onComplete();
}
