/*
 * Two fixed integer ids as reassignable static ints; none is read from R.
 */
package app.res;

public abstract class IntegerIds {
	public static int integer_7f090000 = 0x7f090000;
	public static int integer_7f090002 = 0x7f090002;
}
