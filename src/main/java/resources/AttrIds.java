/*
 * Holds three attribute resource ids in static int fields that are not final.
 */
package resources;

public abstract class AttrIds {
    public static int attrLayoutId = 0x7f040031;
    public static int attrStyleId = 0x7f04028f;
    public static int attrThemeId = 0x7f0403a2;
}
