/*
 * Storage operations for preparing and cleaning up, migrating data with a one-argument function,
 * streaming values as a Flow and updating them with a two-argument transform.
 */
package app.datastore;

import coroutines.Continuation;

import flow.Flow;

import functions.Function1;
import functions.Function2;

public interface DataStoreStorage {

    Object cleanUp(Continuation continuation);

    Object prepare(Continuation continuation);

    Object migrateData(Function1 migration, Continuation continuation);

    Flow getDataFlow();

    Object update(Function2 transform, Continuation continuation);
}
