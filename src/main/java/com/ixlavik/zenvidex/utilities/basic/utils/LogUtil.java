/*
 * Thin wrappers over android.util.Log: debug and info are written only when
 * BasicConfig.DEBUG_VERSION is true, and errors always.
 */
package com.ixlavik.zenvidex.utilities.basic.utils;

import android.util.Log;

import com.ixlavik.zenvidex.utilities.basic.config.BasicConfig;

/**
 * 日志工具类，调试日志只在 BasicConfig.DEBUG_VERSION 打开时输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (BasicConfig.DEBUG_VERSION) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BasicConfig.DEBUG_VERSION) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // Not gated by DEBUG_VERSION, so errors are logged in every build.
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
