/*
 * Declares an owner-aware lock for coroutines: a non-blocking tryLock, a lock that takes a
 * continuation, and unlock. MutexDefaults supplies default-argument bridges that replace an
 * omitted owner with null.
 */
package sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Mutex {
  boolean isLocked();

  boolean tryLock(Object owner);

  Object lock(Object owner, Continuation<? super Unit> continuation);

  void unlock(Object owner);

  public abstract static class MutexDefaults {
    /**
     * Bit 0 of mask marks the owner as omitted; for example, mask 1 calls tryLock(null). A
     * non-null marker means a super call, which is rejected.
     */
    public static boolean tryLock$default(Mutex mutex, Object owner, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
      }
      return mutex.tryLock((mask & 1) != 0 ? null : owner);
    }

    public static void unlock$default(Mutex mutex, Object owner, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
      }
      mutex.unlock((mask & 1) != 0 ? null : owner);
    }
  }
}
