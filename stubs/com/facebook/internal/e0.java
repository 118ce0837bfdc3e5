// Stand-in for the Facebook SDK (not served; minified names as the code uses them): Utility.
package com.facebook.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class e0 {
    public static final e0 a = new e0();

    /** Whether data processing is restricted (it is not). */
    public static boolean w() {
        return false;
    }

    /** Hex digest of the bytes with the named algorithm, or null if unknown. */
    public static String t(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
