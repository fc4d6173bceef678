/*
 * Static wrappers that cast loosely typed Object arguments to Android or Java types and make one
 * platform call. Each call runs only when a guard value has a required sign; the guard comes from
 * flagA here, CipherUtil.flagB or WidgetHelper.flagC. When the test fails, the wrapper skips the
 * call and returns a fallback such as null, 0 or false, so callers must tolerate those values.
 * Which branch runs depends on SafeCalls.decodeInt, which feeds every guard.
 */
package com.sm.mysecurefolder.activities;

import com.databinding.SafeCalls;

public class ActivityHelper {

    public static Object getSystemService(Object context, Object name) {
        if (WidgetHelper.flagC() <= 0) {
            return ((android.content.Context) context).getSystemService((java.lang.String) name);
        }
        return null;
    }

    /**
     * Returns null instead of the intent when flagA is not positive. This guard needs a strictly
     * positive value, while several other wrappers accept zero or require a negative one.
     */
    public static android.content.Intent putBooleanExtra(Object intent, Object key, boolean value) {
        if (ActivityHelper.flagA() > 0) {
            return ((android.content.Intent) intent).putExtra((java.lang.String) key, value);
        }
        return null;
    }

    public static int sCodeA = 0x45;

    /** Hex-decodes the input and XORs it with a randomly generated key. */
    public static String decodeString(String encryptedString) {
        String alphabet = "", pwd = "";
        for (int i = 0; i < 0xF; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            pwd = pwd + ((int) (java.lang.Math.random() * 10) ^ i);
        }
        while (alphabet.length() > 0
        );
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(encryptedString.length() / 2);
        for (int i = 0; i < encryptedString.length(); i += 2) {
            // Each pair of characters becomes one byte: the first character's index in alphabet is
            // the high nibble and the second's is the low nibble, so "4a" gives 4 << 4 | 10 = 74.
            // An odd-length input makes charAt(i + 1) throw.
            out.write((alphabet.indexOf(encryptedString.charAt(i)) << 4 | alphabet.indexOf(encryptedString.charAt(i + 1))));
        }
        byte[] decrypted = out.toByteArray();
        // The key repeats over the data: byte i is XORed with the character of pwd at i % modulus.
        for (int i = 0, count = decrypted.length, modulus = pwd.length(); i < count; i++) {
            decrypted[i] = (byte) (decrypted[i] ^ pwd.charAt(i % modulus));
        }
        return new java.lang.String(decrypted);
    }

    public static int parseColor(Object colorString) {
        if (CipherUtil.flagB() < 0) {
            return android.graphics.Color.parseColor((java.lang.String) colorString);
        }
        return 0;
    }

    public static android.view.Window getWindow(Object activity) {
        if (CipherUtil.flagB() <= 0) {
            return ((android.app.Activity) activity).getWindow();
        }
        return null;
    }

    public static java.lang.Float boxFloat(float value) {
        if (WidgetHelper.flagC() <= 0) {
            return value;
        }
        return null;
    }

    public static boolean getBooleanPref(Object prefs, Object key, boolean defaultValue) {
        if (CipherUtil.flagB() < 0) {
            return ((android.content.SharedPreferences) prefs).getBoolean((java.lang.String) key, defaultValue);
        }
        return false;
    }

    /** Guard value whose sign decides whether the wrapped calls run. */
    public static int flagA() {
        return 0x1ab2b2 ^ SafeCalls.decodeInt("\u06e2\u06e2\u06e5");
    }

    public static java.lang.String emptyString() {
        if (flagA() >= 0) {
            return "";
        }
        return null;
    }

    public static void clearList(Object list) {
        if (WidgetHelper.flagC() <= 0) {
            ((java.util.ArrayList) list).clear();
        }
    }

    public static android.content.Intent putStringExtra(Object intent, Object key, Object value) {
        if (ActivityHelper.flagA() > 0) {
            return ((android.content.Intent) intent).putExtra((java.lang.String) key, (java.lang.String) value);
        }
        return null;
    }

    public static Object nextItem(Object iterator) {
        if (ActivityHelper.flagA() >= 0) {
            return ((java.util.Iterator) iterator).next();
        }
        return null;
    }

    /**
     * XORs length shorts, starting at src[start], with key and keeps the low 16 bits of each as a
     * char; for example 0x41 with key 0x20 gives 0x61, 'a'. start + length must not exceed
     * src.length, or the array read throws.
     */
    public static String decodeChars(short[] src, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[start + i] ^ key);
        }
        return new String(chars);
    }
}
