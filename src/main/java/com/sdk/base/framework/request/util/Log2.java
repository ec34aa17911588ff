/*
 * Adds text checks and debug-gated logging on top of BaseLogger. The debug and warning methods
 * write to Android Log only when the passed flag is true, so each call site decides by handing in
 * its own switch.
 */
package com.sdk.base.framework.request.util;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.base.framework.util.BaseLogger;

/**
 * The number SDK's log (written when the caller's debug switch is on) and its empty-text checks.
 */
public class Log2 extends BaseLogger {
    /**
     * Returns true if any argument is null or empty, so isEmpty(a, b) is true when either one is.
     * With no arguments it returns false.
     */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static void logDebug(String tag, String msg, boolean debug) {
        if (debug) {
            // String.valueOf turns a null message into the text null before it is logged.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg, boolean debug) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg, boolean debug) {
        // Passes null as the throwable to the four-argument BaseLogger overload.
        logError(tag, msg, null, debug);
    }
}
