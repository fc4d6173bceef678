/*
 * Applies a two-argument update function to stored data, completing through a Continuation.
 */
package app.datastore;

import coroutines.Continuation;

import functions.Function2;

public interface DataUpdater {

    Object transform(Function2 updateFunction, Continuation continuation);
}
