/*
 * Writes debug and info lines only while debugMode is true; error lines are written in every mode.
 * debugMode is a public static flag that EnvUtils also reads.
 */
package com.cmic.sso.sdk.utils;

import android.util.Log;

/**
 * The carrier SDK's log, written only in debug mode.
 */
public class Log2 {
    public static boolean debugMode = false;

    public static void debug(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
