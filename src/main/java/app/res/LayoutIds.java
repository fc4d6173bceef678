package app.res;

/**
 * This table has a single entry. Its low 16 bits are zero, but the whole value is still nonzero:
 * 0x7f030000 = 2130903040.
 */
public abstract class LayoutIds {
	public static int layout_7f030000 = 0x7f030000;
}
