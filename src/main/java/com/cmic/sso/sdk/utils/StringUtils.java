/*
 * True for null, for empty text, and for whitespace-only text such as three spaces.
 */
package com.cmic.sso.sdk.utils;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || value.trim().length() == 0;
    }
}
