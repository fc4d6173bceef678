/*
 * Holds one drawable resource id in a static int field that is not final.
 */
package resources;

public abstract class DrawableIds {
    public static int drawableId = 0x7f0801a4;
}
