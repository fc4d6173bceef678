package e1;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class TransparentViewIds {

	public static int transparentBackground = com.sm.mysecurefolder.R.id.transparentBackground;
	public static int transparentText = com.sm.mysecurefolder.R.id.transparentText;
}
