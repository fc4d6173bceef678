/*
 * Exposes stored data as a Flow and changes it through a two-argument transform function.
 */
package app.datastore;

import coroutines.Continuation;

import flow.Flow;

import functions.Function2;

public interface DataStoreAccessor {

    Object updateData(Function2 transform, Continuation continuation);

    Flow getData();
}
