/*
 * Gives the current time as epoch seconds or milliseconds, or as local clock text whose pattern is
 * built from two flags: both true gives yyyyMMddHHmmssSSS, and both false gives only HHmmss.
 */
package com.cmic.sso.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getTimestamp(boolean inSeconds) {
        long now = System.currentTimeMillis();
        return String.valueOf(inSeconds ? now / 1000 : now);
    }

    public static String getTimeString(boolean withDate, boolean withMillis) {
        String pattern = (withDate ? "yyyyMMdd" : "") + "HHmmss" + (withMillis ? "SSS" : "");
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
