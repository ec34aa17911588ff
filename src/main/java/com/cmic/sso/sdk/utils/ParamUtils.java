/*
 * Reads typed values from a single private SharedPreferences file whose name is decoded. The file
 * is fetched again through SdkInitUtils.appContext on every call, so init must run first.
 * getEditor only hands out an editor, and changes are stored only once the caller applies or
 * commits it.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import obfuse.NPStringFog;

/**
 * The carrier SDK's stored values (SharedPreferences of the app).
 */
public class ParamUtils {
    private static SharedPreferences prefs() {
        return SdkInitUtils.appContext.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static SharedPreferences.Editor getEditor() {
        return prefs().edit();
    }
}
