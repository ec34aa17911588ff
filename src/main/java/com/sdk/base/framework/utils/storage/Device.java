/*
 * Stores the SDK's strings and longs in one private SharedPreferences file, whose name is a
 * decoded constant. Every call reopens that file through the given context. Writes use apply, so
 * they reach disk asynchronously, but a read right after a write already sees the new value in
 * memory.
 */
package com.sdk.base.framework.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import obfuse.NPStringFog;

/**
 * The number SDK's values kept on the device (SharedPreferences).
 */
public class Device {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // contains is checked first so that a missing key gives null instead of the 0 default.
        // This lets callers tell an unset value from a stored zero.
        return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0L)) : null;
    }

    public static void putLong(Context context, String key, Long value) {
        // The Long is unboxed here, so passing a null value throws a NullPointerException.
        prefs(context).edit().putLong(key, value).apply();
    }
}
