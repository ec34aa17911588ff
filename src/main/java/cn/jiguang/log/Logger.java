/*
 * Sends log messages at debug, info, warn and error priority to JCoreManager.onEvent instead of
 * writing to android.util.Log directly. Each public method sets the priority and a true or false
 * normal flag, and passes no throwable.
 */
package cn.jiguang.log;

import android.util.Log;

import cn.jiguang.api.JCoreManager;

import obfuse.NPStringFog;

public class Logger {

    /**
     * Every entry goes through JCoreManager.onEvent with a null first argument, the fixed code 18,
     * the tag, the priority, the flag, the message and the throwable.
     */
    private static void logEvent(int priority, boolean normal, String tag, String msg, Throwable tr) {
        JCoreManager.onEvent(
                null,
                NPStringFog.decode(""),
                18,
                tag,
                null,
                priority,
                normal,
                msg,
                tr);
    }

    public static void debug(String tag, String msg) {
        logEvent(Log.DEBUG, true, tag, msg, null);
    }

    /**
     * Same as debug except that it passes false for the normal flag.
     */
    public static void debugQuiet(String tag, String msg) {
        logEvent(Log.DEBUG, false, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        logEvent(Log.INFO, true, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        logEvent(Log.WARN, true, tag, msg, null);
    }

    public static void warnQuiet(String tag, String msg) {
        logEvent(Log.WARN, false, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        logEvent(Log.ERROR, true, tag, msg, null);
    }
}
