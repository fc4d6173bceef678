/*
 * Holds three raw resource ids in static int fields that are not final.
 */
package resources;

public abstract class RawIds {
    public static int rawA = 0x7f0d00b4;
    public static int rawB = 0x7f0d00b5;
    public static int rawC = 0x7f0d00b6;
}
