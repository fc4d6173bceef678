package app.res;

/**
 * All values begin with 0x7f08. The fields are public, static and not final, so any code can
 * reassign them, and every reader then sees the new number. Nothing here synchronizes those
 * writes.
 */
public abstract class DrawableIds {
	public static int drawable_7f080126 = 0x7f080126;
	public static int drawable_7f080128 = 0x7f080128;
	public static int drawable_7f08013a = 0x7f08013a;
	public static int drawable_7f08013c = 0x7f08013c;
	public static int drawable_7f08013d = 0x7f08013d;
	public static int drawable_7f080142 = 0x7f080142;
	public static int drawable_7f080145 = 0x7f080145;
	public static int drawable_7f08014b = 0x7f08014b;
	public static int drawable_7f080154 = 0x7f080154;
	public static int drawable_7f080156 = 0x7f080156;
	public static int drawable_7f080157 = 0x7f080157;
	public static int drawable_7f080159 = 0x7f080159;
	public static int drawable_7f08015d = 0x7f08015d;
	/**
	 * Values from here down are smaller than those above, so the list is not in numeric order.
	 * Code must not binary-search the fields or rely on their declaration order.
	 */
	public static int drawable_7f0800e1 = 0x7f0800e1;
	public static int drawable_7f0800e2 = 0x7f0800e2;
	public static int drawable_7f0800f7 = 0x7f0800f7;
	public static int drawable_7f0800f8 = 0x7f0800f8;
	public static int drawable_7f0800f9 = 0x7f0800f9;
	public static int drawable_7f0800fa = 0x7f0800fa;
	public static int drawable_7f080100 = 0x7f080100;
	public static int drawable_7f080101 = 0x7f080101;
	public static int drawable_7f080109 = 0x7f080109;
	public static int drawable_7f08010a = 0x7f08010a;
	public static int drawable_7f08010c = 0x7f08010c;
	public static int drawable_7f08010f = 0x7f08010f;
	public static int drawable_7f080112 = 0x7f080112;
	public static int drawable_7f080114 = 0x7f080114;
	public static int drawable_7f080117 = 0x7f080117;
	public static int drawable_7f080118 = 0x7f080118;
	public static int drawable_7f080119 = 0x7f080119;
	public static int drawable_7f08011a = 0x7f08011a;
	public static int drawable_7f08011c = 0x7f08011c;
	public static int drawable_7f08011d = 0x7f08011d;
	public static int drawable_7f08011f = 0x7f08011f;
	public static int drawable_7f080120 = 0x7f080120;
	public static int drawable_7f080121 = 0x7f080121;
	public static int drawable_7f080122 = 0x7f080122;
	public static int drawable_7f080123 = 0x7f080123;
	public static int drawable_7f080125 = 0x7f080125;
}
