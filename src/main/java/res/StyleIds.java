package res;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class StyleIds {

	public static int windowAnimation = com.sm.mysecurefolder.R.style.windowAnimation;
}
