/*
 * Thin wrappers over Logger.log, each fixing an Android log level and a decoded prefix constant.
 * Methods whose names end in All pass internal=false and all others pass true. In builds without
 * JConstants.INTERNAL_USE, Logger drops the calls from the non-All methods below ERROR.
 */
package cn.jiguang.log2;

import android.util.Log;

import cn.jiguang.internal.JConstants;

import obfuse.NPStringFog;

public class LogUtil2 {

    public static void verbose(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.VERBOSE, content, null);
    }

    /**
     * Same level and internal flag as warnInternal, but also hands t to Logger.log.
     */
    public static void warn(String tag, String content, Throwable t) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.WARN, content, t);
    }

    public static void verboseAll(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.VERBOSE, content, null);
    }

    public static void warnAllWithThrowable(String tag, String content, Throwable t) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.WARN, content, t);
    }

    public static void debug(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.DEBUG, content, null);
    }

    public static void debugWithThrowable(String tag, String content, Throwable t) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.DEBUG, content, t);
    }

    public static void errorWithThrowable(String tag, String content, Throwable t) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.ERROR, content, t);
    }

    public static void debugAll(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.DEBUG, content, null);
    }

    public static void errorAllWithThrowable(String tag, String content, Throwable t) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.ERROR, content, t);
    }

    public static void info(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.INFO, content, null);
    }

    /**
     * Always logs at ERROR with internal=false. When JConstants.INTERNAL_USE is set it then throws
     * t wrapped in a RuntimeException; otherwise it returns normally and the caller continues.
     */
    public static void logAndRethrow(String tag, String content, Throwable t) {
        LogUtil2.errorAllWithThrowable(tag, content, t);
        if (JConstants.INTERNAL_USE) {
            // 在内部版本遇到没有想到的异常直接 crash
            throw new RuntimeException(t);
        }
    }

    public static void infoAll(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.INFO, content, null);
    }

    public static void warnInternal(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.WARN, content, null);
    }

    public static void errorInternal(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, true, Log.ERROR, content, null);
    }


    public static void warnAll(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.WARN, content, null);
    }

    public static void errorAll(String tag, String content) {
        Logger.log(NPStringFog.decode(""), tag, false, Log.ERROR, content, null);
    }
}
