/*
 * Logs at info level; String.valueOf turns a null message into the text null.
 */
package com.calbedex.v2.odr.utils;

import android.util.Log;

/**
 * 离线上报模块的日志
 */
public class ReportLogUtils {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
