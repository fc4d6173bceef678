package sync;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.atomic.AtomicReferenceArray;

final class SemaphoreSegment extends Segment {
  @NotNull
  private final AtomicReferenceArray slots;

  /**
   * Must match the slots array length, since both come from SEGMENT_SIZE.
   */
  public int getSize() {
    return SemaphoreKt.getSEGMENT_SIZE();
  }

  /**
   * The slot is set to CANCELLED before onSlotCleaned counts it, so the slot state is already in
   * place when a fully cleaned segment is removed.
   */
  public void onCancellation(int index, @Nullable Throwable cause, @NotNull CoroutineContext context) {
    Symbol cancelled = SemaphoreKt.getCANCELLED();
    this.getSlots().set(index, cancelled);
    this.onSlotCleaned();
  }

  @NotNull
  public final AtomicReferenceArray getSlots() {
    return this.slots;
  }

  @NotNull
  public String toString() {
    return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + ']';
  }

  public SemaphoreSegment(long id, @Nullable SemaphoreSegment prev, int pointers) {
    super(id, prev, pointers);
    this.slots = new AtomicReferenceArray(SemaphoreKt.getSEGMENT_SIZE());
  }
}
