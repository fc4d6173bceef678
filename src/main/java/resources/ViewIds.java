/*
 * Holds view id resource values in static int fields that are not final. They are not compile-time
 * constants, so each use reads the current field value rather than a value inlined at compile
 * time. Any code that assigns one of these fields changes the id seen by every later reader.
 */
package resources;

public abstract class ViewIds {
    /**
     * Declaration order follows the field names, not the values, so each idX and idX0 pair sits
     * together although their values are far apart. Nothing in this class depends on that order.
     */
    public static int idA = 0x7f0a002e;
    public static int idA0 = 0x7f0a02f3;
    public static int idB = 0x7f0a002f;
    public static int idB0 = 0x7f0a02f4;
    public static int idC = 0x7f0a0030;
    public static int idC0 = 0x7f0a02f5;
    public static int idD = 0x7f0a0031;
    public static int idD0 = 0x7f0a02f6;
    public static int idE = 0x7f0a0032;
    public static int idE0 = 0x7f0a02f8;
    public static int idF = 0x7f0a0033;
    public static int idF0 = 0x7f0a02f9;
    public static int idG = 0x7f0a0034;
    public static int idG0 = 0x7f0a02fa;
    public static int idH = 0x7f0a003f;
    public static int idH0 = 0x7f0a02fc;
    public static int idI = 0x7f0a0041;
    public static int idI0 = 0x7f0a02fd;
    public static int idJ = 0x7f0a0042;
    public static int idJ0 = 0x7f0a030d;
    public static int idK = 0x7f0a0048;
    public static int idK0 = 0x7f0a030e;
    public static int idL = 0x7f0a0049;
    /**
     * idLowA through idLowZ form one run of twenty-six fields, one per letter. They are declared
     * between idL and idM only because of name order.
     */
    public static int idLowA = 0x7f0a0014;
    public static int idLowB = 0x7f0a0015;
    public static int idLowC = 0x7f0a0016;
    public static int idLowD = 0x7f0a0017;
    public static int idLowE = 0x7f0a0018;
    public static int idLowF = 0x7f0a0019;
    public static int idLowG = 0x7f0a001a;
    public static int idLowH = 0x7f0a001b;
    public static int idLowI = 0x7f0a001c;
    public static int idLowJ = 0x7f0a001d;
    public static int idLowK = 0x7f0a001e;
    public static int idLowL = 0x7f0a001f;
    public static int idLowM = 0x7f0a0020;
    public static int idLowN = 0x7f0a0021;
    public static int idLowO = 0x7f0a0022;
    public static int idLowP = 0x7f0a0023;
    public static int idLowQ = 0x7f0a0024;
    public static int idLowR = 0x7f0a0025;
    public static int idLowS = 0x7f0a0026;
    public static int idLowT = 0x7f0a0027;
    public static int idLowU = 0x7f0a0028;
    public static int idLowV = 0x7f0a0029;
    public static int idLowW = 0x7f0a002a;
    public static int idLowX = 0x7f0a002b;
    public static int idLowY = 0x7f0a002c;
    public static int idLowZ = 0x7f0a002d;
    /**
     * The remaining single-letter fields continue the name order started at idA.
     */
    public static int idM = 0x7f0a008e;
    public static int idN = 0x7f0a0139;
    public static int idO = 0x7f0a0144;
    public static int idP = 0x7f0a01ac;
    public static int idQ = 0x7f0a01ad;
    public static int idR = 0x7f0a023f;
    public static int idS = 0x7f0a0240;
    public static int idT = 0x7f0a0279;
    public static int idU = 0x7f0a027a;
    public static int idV = 0x7f0a02ee;
    public static int idW = 0x7f0a02ef;
    public static int idX = 0x7f0a02f0;
    public static int idY = 0x7f0a02f1;
    public static int idZ = 0x7f0a02f2;
}
