/*
 * Gathers color resource ids as public static int fields that callers read at run time. No field
 * is final, so any code may reassign one for the whole process, and none can be used as a switch
 * case label.
 */
package app.res;

public abstract class ColorIds {
	/**
	 * Nine fixed literals whose names repeat their hex value; they do not change when the R class
	 * is regenerated.
	 */
	public static int color_7f060026 = 0x7f060026;
	public static int color_7f060042 = 0x7f060042;
	public static int color_7f060043 = 0x7f060043;
	public static int color_7f060080 = 0x7f060080;
	public static int color_7f060088 = 0x7f060088;
	public static int color_7f060331 = 0x7f060331;
	public static int color_7f060338 = 0x7f060338;
	public static int color_7f060348 = 0x7f060348;
	public static int color_7f06034b = 0x7f06034b;

	/**
	 * Each name here matches its R.color field exactly, so errorColor holds R.color.errorColor.
	 */
	public static int defaultForeground = com.sm.mysecurefolder.R.color.defaultForeground;
	public static int disabledTint = com.sm.mysecurefolder.R.color.disabledTint;
	public static int errorColor = com.sm.mysecurefolder.R.color.errorColor;
	public static int forgotText = com.sm.mysecurefolder.R.color.forgotText;
	public static int keyBackground = com.sm.mysecurefolder.R.color.keyBackground;
	public static int keypad_background = com.sm.mysecurefolder.R.color.keypad_background;
	public static int message = com.sm.mysecurefolder.R.color.message;
	public static int normalForeground = com.sm.mysecurefolder.R.color.normalForeground;
	public static int normalText = com.sm.mysecurefolder.R.color.normalText;
	public static int pinSuccess = com.sm.mysecurefolder.R.color.pinSuccess;
	public static int selectedForeground = com.sm.mysecurefolder.R.color.selectedForeground;
	public static int selectedText = com.sm.mysecurefolder.R.color.selectedText;
	public static int success = com.sm.mysecurefolder.R.color.success;
	public static int successColor = com.sm.mysecurefolder.R.color.successColor;
	public static int successTextColor = com.sm.mysecurefolder.R.color.successTextColor;
}
