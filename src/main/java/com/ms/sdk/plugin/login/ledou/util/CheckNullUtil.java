/*
 * Returns the value when TextUtils.isEmpty is false; null or a zero-length string throws
 * IllegalArgumentException with errorTips, and whitespace passes.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

/**
 * 参数非空检查
 */
public class CheckNullUtil {

    public static String checkNotEmpty(String value, String errorTips) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(errorTips);
        }
        return value;
    }
}
