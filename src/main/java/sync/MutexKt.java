/*
 * Builds MutexImpl instances that can start locked or unlocked, and holds two marker symbols. Only
 * NO_OWNER has an accessor here.
 */
package sync;

import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;

public abstract class MutexKt {
  @NotNull
  private static final Symbol NO_OWNER = new Symbol("NO_OWNER");
  @NotNull
  private static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");

  @NotNull
  public static final Symbol getNO_OWNER() {
    return NO_OWNER;
  }

  /**
   * Bit 0 of mask marks locked as omitted, so mask 1 gives an unlocked mutex whatever value was
   * passed.
   */
  public static Mutex Mutex$default(boolean locked, int mask, Object marker) {
    locked = (mask & 1) != 0 ? false : locked;
    return Mutex(locked);
  }

  @NotNull
  public static final Mutex Mutex(boolean locked) {
    return new MutexImpl(locked);
  }
}
