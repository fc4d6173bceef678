/*
 * Receives a CorruptionException together with a Continuation and returns an Object for it.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;

import coroutines.Continuation;

public interface CorruptionHandler {

    Object handleCorruption(CorruptionException corruptionException, Continuation continuation);
}
