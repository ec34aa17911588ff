/*
 * Logging wrapper over android.util.Log that prefixes every tag and message with a fixed string;
 * debug output can be switched off globally, while info and error output always go out.
 */
package com.zenvidex.library.nuuid.helper;

import android.util.Log;

import obfuse.NPStringFog;

/**
 * @Description: 日志辅助类
 **/

public class ULog {
    public static final String UTAG = "";

    /**
     * Public and mutable; setting it false silences only d.
     */
    public static boolean isDebug = true;

    public static void d(String tag, Object msg) {
        if (isDebug) {
            Log.d(NPStringFog.decode("") + tag, NPStringFog.decode("") + msg);
        }
    }

    public static void i(String tag, Object msg) {
        Log.i(NPStringFog.decode("") + tag, NPStringFog.decode("") + msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(NPStringFog.decode("") + tag, NPStringFog.decode("") + msg);
    }
}
