/*
 * Extends DataInitializer with a migrate step that takes stored data and a Continuation.
 */
package app.datastore;

import coroutines.Continuation;

public interface DataStoreSerializer extends DataInitializer {

    Object migrate(Object data, Continuation continuation);
}
