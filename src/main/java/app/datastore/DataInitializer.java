/*
 * Adds to DataStoreBase one initialize step that takes a Continuation and returns an Object.
 */
package app.datastore;

import coroutines.Continuation;

public interface DataInitializer extends DataStoreBase {

    Object initialize(Continuation continuation);
}
