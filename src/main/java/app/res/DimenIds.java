/*
 * Dimension resource ids as reassignable static ints: seven numeric literals, then nine fields
 * copied from R.dimen when the class initializes.
 */
package app.res;

public abstract class DimenIds {
	/**
	 * Each name repeats its hex literal, so renaming a field never changes its value.
	 */
	public static int dimen_7f070051 = 0x7f070051;
	public static int dimen_7f070098 = 0x7f070098;
	public static int dimen_7f070327 = 0x7f070327;
	public static int dimen_7f070328 = 0x7f070328;
	public static int dimen_7f07034e = 0x7f07034e;
	public static int dimen_7f070350 = 0x7f070350;
	public static int dimen_7f070354 = 0x7f070354;

	/**
	 * Names match their R.dimen fields exactly, mixing camelCase like docsImagePadding with
	 * snake_case like pattern_message_text_size, as the resources do.
	 */
	public static int docsImagePadding = com.sm.mysecurefolder.R.dimen.docsImagePadding;
	public static int docsPdfPadding = com.sm.mysecurefolder.R.dimen.docsPdfPadding;
	public static int fileIconPadding = com.sm.mysecurefolder.R.dimen.fileIconPadding;
	public static int mediaIconPadding = com.sm.mysecurefolder.R.dimen.mediaIconPadding;
	public static int patternSetupTextSize = com.sm.mysecurefolder.R.dimen.patternSetupTextSize;
	public static int patternUnlockTextSize = com.sm.mysecurefolder.R.dimen.patternUnlockTextSize;
	public static int pattern_message_text_size = com.sm.mysecurefolder.R.dimen.pattern_message_text_size;
	public static int setupSubtitleSize = com.sm.mysecurefolder.R.dimen.setupSubtitleSize;
	public static int unlockSubtitleSize = com.sm.mysecurefolder.R.dimen.unlockSubtitleSize;
}
