/*
 * Holds arrays of attribute ids under separate fields. The fields and arrays are both mutable, so
 * a write through any of them is seen by every reader. commonAttrs repeats the values held in
 * AttrIds.attrLayoutId and AttrIds.attrStyleId.
 */
package styleable;

public abstract class Styleables {
    public static int[] commonAttrs = new int[]{0x010101a5, 0x0101031f, 0x01010647, 0x7f040031, 0x7f04028f};
    public static int[] extraAttrs = new int[]{0x7f04045e};
    public static int[] groupAttrs = new int[]{0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f};
    public static int[] sizeAttrs = new int[]{0x010101a5, 0x01010514};
    public static int[] textAttrs = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
    /**
     * Has no initializer, so it holds 0 until some code assigns it.
     */
    public static int styleableCount;
    public static int[] viewAttrs = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040217, 0x7f040220, 0x7f040221, 0x7f040222, 0x7f040517};
}
