/*
 * Holds a single resource id in a static int field that is not final.
 */
package resources;

public abstract class MiscIds {
    public static int miscId = 0x7f060326;
}
