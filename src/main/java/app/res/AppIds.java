/*
 * Exposes the lock overlay layout id through a static, reassignable field.
 */
package app.res;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class AppIds {

	public static int lock_overlay = com.sm.mysecurefolder.R.layout.lock_overlay;
}
