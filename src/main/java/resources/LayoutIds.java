/*
 * Holds one layout resource id in a static int field that is not final.
 */
package resources;

public abstract class LayoutIds {
    public static int layoutId = 0x7f0b0044;
}
