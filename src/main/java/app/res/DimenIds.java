package app.res;

/**
 * Every entry begins with 0x7f07, so no value here can equal one in another table of this package,
 * since each table's upper half differs.
 */
public abstract class DimenIds {
	public static int dimen_7f070051 = 0x7f070051;
	public static int dimen_7f070098 = 0x7f070098;
	public static int dimen_7f070327 = 0x7f070327;
	public static int dimen_7f070328 = 0x7f070328;
	public static int dimen_7f07034e = 0x7f07034e;
	public static int dimen_7f070350 = 0x7f070350;
	public static int dimen_7f070354 = 0x7f070354;
}
