/*
 * Static-only helpers; the private constructor blocks instances.
 */
package com.ms.sdk.utils;

import android.util.Base64;

/**
 * Small helpers for texts.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text, or "" for null.
     */
    public static String getVaildString(String str) {
        return str == null ? "" : str;
    }

    /**
     * The bytes a Base64 text stands for.
     */
    public static byte[] toByteArray(String base64) {
        // Base64.DEFAULT tolerates line breaks, but malformed input makes decode throw
        // IllegalArgumentException rather than return null.
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
