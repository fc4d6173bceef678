package e1;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class TransparentLayoutIds {

	public static int activity_transparent = com.sm.mysecurefolder.R.layout.activity_transparent;
}
