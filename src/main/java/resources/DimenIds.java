/*
 * Holds ten dimension resource ids in static int fields. They are not final, so they are not
 * compile-time constants and each use reads the field at run time.
 */
package resources;

public abstract class DimenIds {
    public static int dimenA = 0x7f07005f;
    public static int dimenB = 0x7f070060;
    public static int dimenC = 0x7f07032b;
    public static int dimenD = 0x7f07032e;
    public static int dimenE = 0x7f070331;
    public static int dimenF = 0x7f070333;
    public static int dimenG = 0x7f070334;
    public static int dimenH = 0x7f070335;
    public static int dimenI = 0x7f070336;
    public static int dimenJ = 0x7f070337;
}
