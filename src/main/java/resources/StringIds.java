/*
 * Holds one string resource id in a static int field that is not final.
 */
package resources;

public abstract class StringIds {
    public static int stringId = 0x7f13020f;
}
