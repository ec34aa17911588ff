/*
 * A static flag set by setDebug decides whether log writes anything; it stays off until set,
 * because a boolean field starts false.
 */
package com.ct.auth.accesscode;

import android.util.Log;

/**
 * The CT auth SDK's log, written only in debug mode.
 */
public class LogUtil {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
