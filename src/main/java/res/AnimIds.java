package res;

/**
 * Named resource ids that the code reads from this holder.
 */
public abstract class AnimIds {

	public static int DialogAnimation = com.sm.mysecurefolder.R.style.DialogAnimation;
	public static int shake = com.sm.mysecurefolder.R.anim.shake;
}
