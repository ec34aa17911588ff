/*
 * Wraps one private SharedPreferences file whose name is fixed, so every caller shares it. Each
 * accessor does nothing on a null context or empty key: readers return the given default and
 * saveLong returns false. Exceptions are printed and swallowed, and a value stored under a
 * different type also falls back to the default. Writes use commit(), which blocks the calling
 * thread until the file is written.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import obfuse.NPStringFog;

public final class SharedPrefs {
    private static SharedPreferences getPrefs(Context context) {
        String prefsName = getPrefsName(context);
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        try {
            // The commit result is dropped, so a failed write is not reported.
            getPrefs(context).edit().putInt(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                return getPrefs(context).getInt(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        return defaultValue;
    }

    public static boolean saveLong(Context context, String key, long value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                // Returns commit()'s result; false also covers a null context, an empty key or an
                // exception.
                return getPrefs(context).edit().putLong(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                return getPrefs(context).getLong(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        return defaultValue;
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        try {
            getPrefs(context).edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                // A null default is passed through, so callers may get null back.
                return getPrefs(context).getString(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }

        return defaultValue;
    }

    private static String getPrefsName(Context context) {
        // The context is unused; the name is a constant.
        return NPStringFog.decode("");
    }
}
