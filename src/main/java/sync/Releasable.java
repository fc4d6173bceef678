/*
 * Declares a permit counter with release and an acquire that takes a continuation.
 */
package sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Releasable {
  int availablePermits();

  void release();

  Object acquire(Continuation<? super Unit> continuation);
}
