/*
 * Exposes its DataStoreStorage and routes reads through a three-argument request function and
 * writes through a two-argument one.
 */
package app.datastore;

import coroutines.Continuation;

import functions.Function2;
import functions.Function3;

public interface DataStoreFacade extends DataStoreBase {

    DataStoreStorage getStorage();

    Object handleRead(Function3 readRequest, Continuation continuation);

    Object handleWrite(Function2 writeRequest, Continuation continuation);
}
