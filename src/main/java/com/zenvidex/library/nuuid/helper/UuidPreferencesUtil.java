/*
 * Stores typed values in one private SharedPreferences file, which every accessor reopens by the
 * same decoded name on each call. Writes go through apply(), so the in-memory value updates at
 * once and a read right after a put in the same process sees the new value, while the disk write
 * finishes later. The key constants here are shared with other classes, which pass them in as
 * keys.
 */
package com.zenvidex.library.nuuid.helper;

import android.content.Context;
import android.content.SharedPreferences;

import obfuse.NPStringFog;

/**
 *
 * 偏好配置，本地存储UUID，存到文件
 *
 **/

public class UuidPreferencesUtil {
    private static final String PREFS_NAME = "dgc_basic_config";
    public static final String PREF_KEY_UDID = "first_udid";

    /**
     * Key names are stored as-is; changing one makes existing saved values unreadable under the
     * new name.
     */
    public static final String KEY_AGAIN_GET_UUID = "again_get_uuid";
    //是否已经申请存储权限，防止申请多次
    public static final String KEY_PERMISSION_APPLY = "permission_apply";
    //app第一次启动
    public static final String KEY_APP_FIRST_RUNING = "app_first_runing";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences;
        preferences = getSharedPreferences(context);
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply() does not report disk-write failures; the change is still visible to later reads
        // in this process.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getInteger(Context context, String key, int defvalue) {
        SharedPreferences preferences;
        preferences = getSharedPreferences(context);
        return preferences.getInt(key, defvalue);
    }

    public static void putInteger(Context context, String key, int value) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences;
        preferences = getSharedPreferences(context);
        return preferences.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Removing a key makes later reads fall back to the caller's default.
        preferences.edit().remove(key).apply();
    }
}
