package app.events;

/**
 * An item handed to a ListenerRegistrar.
 */
public interface EventCallback {
}
