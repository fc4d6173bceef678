/*
 * Two style literals plus two R-backed ids, all reassignable static ints.
 */
package app.res;

public abstract class StyleIds {
	public static int style_7f100006 = 0x7f100006;
	public static int style_7f100007 = 0x7f100007;

	/**
	 * Read from R.drawable, not R.style.
	 */
	public static int notification_icon = com.sm.mysecurefolder.R.drawable.notification_icon;
	public static int windowAnimation = com.sm.mysecurefolder.R.style.windowAnimation;
}
