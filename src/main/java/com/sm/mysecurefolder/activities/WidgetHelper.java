/*
 * Holds the flagC guard and Object-typed wrappers around View, TextView, CompoundButton, Intent,
 * Uri, SharedPreferences, ArrayList and DevicePolicyManager calls. Each wrapper checks the sign of
 * flagC, ActivityHelper.flagA, CipherUtil.flagB or SafeCalls.guardFlag, then either casts its
 * arguments and makes the call or returns a fallback. A wrong argument type fails with
 * ClassCastException only when the guarded branch runs.
 */
package com.sm.mysecurefolder.activities;

import com.databinding.SafeCalls;

public class WidgetHelper {

    /** Guard value whose sign decides whether the wrapped calls run. */
    public static int flagC() {
        return 0xffff2368 ^ SafeCalls.decodeInt("\u06e5\u06e4");
    }

    /**
     * Returns null rather than a string when flagC is zero or positive, so callers must handle
     * null.
     */
    public static java.lang.String getStringRes(Object context, int resId) {
        if (flagC() < 0) {
            return ((android.content.Context) context).getString(resId);
        }
        return null;
    }

    /**
     * Falls back to 0 when SafeCalls.guardFlag is zero or positive, instead of reading the view's
     * id.
     */
    public static int getViewId(Object view) {
        if (SafeCalls.guardFlag() < 0) {
            return ((android.view.View) view).getId();
        }
        return 0;
    }

    public static android.content.Intent putParcelableExtra(Object intent, Object key, Object parcelable) {
        if (SafeCalls.guardFlag() <= 0) {
            return ((android.content.Intent) intent).putExtra((java.lang.String) key, (android.os.Parcelable) parcelable);
        }
        return null;
    }

    public static void setOnClickListener(Object view, Object listener) {
        if (ActivityHelper.flagA() > 0) {
            ((android.view.View) view).setOnClickListener((android.view.View.OnClickListener) listener);
        }
    }

    public static java.lang.Long boxLong(long value) {
        if (ActivityHelper.flagA() >= 0) {
            return value;
        }
        return null;
    }

    /**
     * The admin component is removed only when SafeCalls.guardFlag is zero or negative; otherwise
     * nothing happens and no error is reported.
     */
    public static void removeAdmin(Object dpm, Object cn) {
        if (SafeCalls.guardFlag() <= 0) {
            ((android.app.admin.DevicePolicyManager) dpm).removeActiveAdmin((android.content.ComponentName) cn);
        }
    }

    public static android.net.Uri parseUri(Object uriString) {
        if (flagC() <= 0) {
            return android.net.Uri.parse((java.lang.String) uriString);
        }
        return null;
    }

    /**
     * Returns 0 even for a non-empty list when CipherUtil.flagB is positive, so a size of 0 here
     * does not prove the list is empty.
     */
    public static int listSize(Object list) {
        if (CipherUtil.flagB() <= 0) {
            return ((java.util.ArrayList) list).size();
        }
        return 0;
    }

    /**
     * The caller's defaultValue is used only by the preferences lookup; when flagC is not
     * negative, the result is 0.0f regardless.
     */
    public static float getFloatPref(Object prefs, Object key, float defaultValue) {
        if (flagC() < 0) {
            return ((android.content.SharedPreferences) prefs).getFloat((java.lang.String) key, defaultValue);
        }
        return 0.0f;
    }

    public static void setText(Object view, Object text) {
        if (flagC() < 0) {
            ((android.widget.TextView) view).setText((java.lang.CharSequence) text);
        }
    }

    public static void setOnCheckedChangeListener(Object cb, Object listener) {
        if (CipherUtil.flagB() <= 0) {
            ((android.widget.CompoundButton) cb).setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) listener);
        }
    }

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
            out.write((alphabet.indexOf(encryptedString.charAt(i)) << 4 | alphabet.indexOf(encryptedString.charAt(i + 1))));
        }
        byte[] decrypted = out.toByteArray();
        for (int i = 0, count = decrypted.length, modulus = pwd.length(); i < count; i++) {
            decrypted[i] = (byte) (decrypted[i] ^ pwd.charAt(i % modulus));
        }
        return new java.lang.String(decrypted);
    }

    public static int sCodeC = 0x20;

    /**
     * Uses the same per-element XOR decoding as ActivityHelper.decodeChars; with key 0x20, an
     * element 0x41 becomes 'a'.
     */
    public static String decodeChars(short[] src, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[start + i] ^ key);
        }
        return new String(chars);
    }
}
