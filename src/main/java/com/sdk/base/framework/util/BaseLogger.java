/*
 * Base class giving subclasses a guarded Logcat error call that joins a message and a value with
 * decoded strings and writes it with Log.e.
 */
package com.sdk.base.framework.util;

import android.util.Log;

import com.sdk.base.framework.model.BuildConfig;

import obfuse.NPStringFog;

/**
 * Handle Android Logcat debugging
 */
public class BaseLogger {
    private static final String TAG = BaseLogger.class.getSimpleName();
    private static boolean debugEnabled = BuildConfig.isDebug;

    /**
     * The caller's enabled argument, not this class's debugEnabled field, decides whether anything
     * is written.
     */
    protected static void logError(String tag, String message, Object value, boolean enabled) {
        if (enabled) {
            Log.e(tag, new StringBuilder(NPStringFog.decode("")).append(message).append(NPStringFog.decode("")).append(value).toString());
        }
    }

}
