/*
 * Registers one EventCallback per call with whatever event source implements this.
 */
package app.callbacks;

import app.events.EventCallback;

public interface ListenerRegistrar {
    void register(EventCallback callback);
}
