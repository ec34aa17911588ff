/*
 * Static wrapper around one private SharedPreferences file. init must run before any put, get or
 * remove, as they all use the stored sPreferences, and each write commits synchronously.
 */
package com.calbedex.v2.config;

import android.content.Context;
import android.content.SharedPreferences;

import obfuse.NPStringFog;

/**
 * SharedPreferences 工具类
 */
public class BasicConfig {
    private static SharedPreferences sPreferences;

    private static final String FILE_NAME = "logout_data";


    /**
     * 初始化方法
     *
     * @param context
     */
    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * 存
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        // commit blocks until the value is written, and its success result is ignored.
        sPreferences.edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        sPreferences.edit().putFloat(key, value).commit();
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).commit();
    }


    /**
     * 取
     *
     * @param key
     */
    public static String getString(String key) {
        // Getters return fixed defaults for absent keys: null, false, -1, -1f or -1L. A stored -1
        // therefore cannot be told apart from a missing key.
        return sPreferences.getString(key, null);
    }

    public static boolean getBoolean(String key) {

        return sPreferences.getBoolean(key, false);
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, -1);
    }

    public static float getFloat(String key) {

        return sPreferences.getFloat(key, -1f);
    }

    public static long getLong(String key) {

        return sPreferences.getLong(key, -1L);
    }

    public static void remove(String key) {

        sPreferences.edit().remove(key).commit();
    }

}
