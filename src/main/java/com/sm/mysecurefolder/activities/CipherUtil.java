/*
 * Holds the flagB guard that wrappers in ActivityHelper and WidgetHelper test, plus copies of the
 * hex-and-XOR and short-array decoding helpers found there. flagB XORs a constant with
 * SafeCalls.decodeInt of a fixed string, so its sign depends on that method.
 */
package com.sm.mysecurefolder.activities;

import com.databinding.SafeCalls;

public class CipherUtil {

    public static int sCodeB = -20;

    /** Hex-decodes the input and XORs it with a randomly generated key. */
    public static String decodeString(String encryptedString) {
        String alphabet = "", pwd = "";
        for (int i = 0; i < 0xF; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            pwd = pwd + ((int) (java.lang.Math.random() * 10) ^ i);
        }
        while (alphabet.length() > 0
        );
        // The capacity is half the input length because two hex characters encode one byte.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(encryptedString.length() / 2);
        for (int i = 0; i < encryptedString.length(); i += 2) {
            out.write((alphabet.indexOf(encryptedString.charAt(i)) << 4 | alphabet.indexOf(encryptedString.charAt(i + 1))));
        }
        byte[] decrypted = out.toByteArray();
        for (int i = 0, count = decrypted.length, modulus = pwd.length(); i < count; i++) {
            decrypted[i] = (byte) (decrypted[i] ^ pwd.charAt(i % modulus));
        }
        return new java.lang.String(decrypted);
    }

    /** Guard value whose sign decides whether the wrapped calls run. */
    public static int flagB() {
        return 0xffe536f4 ^ SafeCalls.decodeInt("\u06e8\u06e1\u06e2");
    }

    /**
     * Returns an empty string when length is zero; a negative length makes the char array
     * allocation throw.
     */
    public static String decodeChars(short[] src, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[start + i] ^ key);
        }
        return new String(chars);
    }
}
