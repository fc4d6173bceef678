package app.res;

/**
 * Every value shares the upper half 0x7f06, and only the low 16 bits differ. For example,
 * 0x7f060026 = 2131099648 + 38 = 2131099686.
 */
public abstract class ColorIds {
	public static int color_7f060026 = 0x7f060026;
	public static int color_7f060042 = 0x7f060042;
	public static int color_7f060043 = 0x7f060043;
	public static int color_7f060080 = 0x7f060080;
	public static int color_7f060088 = 0x7f060088;
	public static int color_7f060331 = 0x7f060331;
	public static int color_7f060338 = 0x7f060338;
	public static int color_7f060348 = 0x7f060348;
	public static int color_7f06034b = 0x7f06034b;
}
