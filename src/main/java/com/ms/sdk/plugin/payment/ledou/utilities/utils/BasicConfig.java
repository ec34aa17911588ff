/*
 * Stores simple typed settings in one private SharedPreferences file opened by init. init must run
 * before any other method, since every getter and setter uses the static sPreferences it assigns.
 * Each write uses commit, which saves synchronously before returning.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardInteface;

import obfuse.NPStringFog;

/**
 * 基础配置文件读取类。<br/>
 *
 */
public class BasicConfig implements ProguardInteface {
    private final static String FILE_NAME = "ms_sdk_pay_basic_config";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
    }


    public static void putString(String key, String value) {
        // The boolean result of commit is ignored, so a failed write is not reported to the
        // caller.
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

    public static String getString(String key) {
        // A missing key gives null here, false for booleans and -1 for int, float and long, so a
        // stored -1 cannot be told apart from an absent key.
        return sPreferences.getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return sPreferences.getBoolean(key, false);
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, -1);
    }

    public static float getFloat(String key) {
        return sPreferences.getFloat(key, -1);
    }

    public static long getLong(String key) {
        return sPreferences.getLong(key, -1);
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).commit();
    }
}
