/*
 * Gives the package name from SdkInitUtils.appContext and the current local time as digits from
 * year down to milliseconds.
 */
package com.cmic.sso.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppInfoUtils2 {
    public static String getAppInfo() {
        return SdkInitUtils.appContext.getPackageName();
    }

    public static String getTimestamp() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long time) {
        // Each call makes a new formatter, so no formatter state is shared between threads.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(time));
    }
}
