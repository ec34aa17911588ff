/*
 * True for null or zero length; a string of spaces is not empty.
 */
package com.ms.sdk.base.router.compiler.utils;

/**
 * Text utils of the router.
 */
public class TextUtils {

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
