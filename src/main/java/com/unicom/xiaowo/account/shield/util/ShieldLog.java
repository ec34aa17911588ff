/*
 * Logs under the class's simple name. Info lines appear only after setDebugEnabled(true), while
 * errors are always written.
 */
package com.unicom.xiaowo.account.shield.util;

import android.util.Log;

/**
 * The unicom SDK's log; info only in debug mode.
 */
public class ShieldLog {
    private static final String TAG = ShieldLog.class.getSimpleName();
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
