/*
 * Exposes four attribute literals and two animation ids as shared, reassignable static ints.
 */
package app.res;

public abstract class AttrIds {
	public static int attr_7f01001e = 0x7f01001e;
	public static int attr_7f010020 = 0x7f010020;
	public static int attr_7f01003c = 0x7f01003c;
	public static int attr_7f010045 = 0x7f010045;

	/**
	 * Taken from R.anim, not from attributes.
	 */
	public static int error_animation = com.sm.mysecurefolder.R.anim.error_animation;
	public static int shake = com.sm.mysecurefolder.R.anim.shake;
}
