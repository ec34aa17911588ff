/*
 * Logging wrapper over android.util.Log with two static flags that are set from outside. Every
 * level, errors included, is written only while at least one flag is on.
 */
package com.ms.sdk.base.log;

import android.util.Log;

/**
 * Log of the SDK: written when the game turns debugging on or the environment turns the log switch on.
 */
public class MSLog {
    /**
     * Both flags start off, so nothing is logged until setDebugEnable or setLogSwitchState turns
     * one on.
     */
    private static boolean sDebugEnable = false;
    private static boolean sLogSwitchState = false;

    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }

    public static void setLogSwitchState(boolean state) {
        sLogSwitchState = state;
    }

    private static boolean isLogOn() {
        // Either flag alone is enough: debug off with the switch on still logs, and turning one
        // off leaves logging on while the other is set.
        return sDebugEnable || sLogSwitchState;
    }

    public static void d(String tag, String msg) {
        if (isLogOn()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLogOn()) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogOn()) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLogOn()) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (isLogOn()) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLogOn()) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        // Unlike LogUtil.e, errors are gated too, so with both flags off even errors are dropped.
        if (isLogOn()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLogOn()) {
            Log.e(tag, msg, tr);
        }
    }
}
