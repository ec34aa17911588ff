/*
 * Keeps one process-wide SharedPreferences handle and offers static reads, writes and appends on
 * it. Until init opens the store, every reader returns the caller's default and every other writer
 * returns without doing anything; clearPrefs calls init itself. Records are kept as one string
 * that grows by adding a separator and the new value, and is read back by splitting on a separator
 * pattern.
 */
package cn.jiguang.verifysdk.cache;

import obfuse.NPStringFog;

public class PrefsCache {
    /**
     * Null until init; every method shares it, so all calls see the same store once it is opened.
     */
    private static android.content.SharedPreferences prefs;

    public static long getLong(long defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getLong(NPStringFog.decode(""), defaultValue);
    }

    private static String getString(String key, String defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    public static void reset() {
        if (prefs == null) {
            return;
        }
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // When applied, Editor.clear runs before the queued puts whatever the call order, so these
        // two keys end up holding empty strings while everything else is removed.
        editor.putString(NPStringFog.decode(""), "");
        editor.putString(NPStringFog.decode(""), "");
        editor.clear();
        editor.apply();
    }

    public static void init(android.content.Context context) {
        if (prefs == null) {
            // Opened only once; later calls with another context keep the first store.
            prefs = context.getSharedPreferences(NPStringFog.decode(""), android.content.Context.MODE_PRIVATE);
        }
    }

    public static void saveRecord(String record) {
        if (prefs == null) {
            return;
        }
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NPStringFog.decode(""), record);
        // The write time, in milliseconds since the epoch, is stored beside the record, and both
        // go out in one asynchronous edit.
        editor.putLong(NPStringFog.decode(""), System.currentTimeMillis());
        editor.apply();
    }

    public static String[] loadStringArray(String[] defaults) {
        if (prefs == null) {
            return defaults;
        }

        String payload = prefs.getString(NPStringFog.decode(""), null);
        if (payload == null) {
            return defaults;
        }

        // The separator is a regular expression and trailing empty pieces are dropped, so a
        // payload made only of separators gives zero parts and the defaults are returned instead.
        String[] parts = payload.split(NPStringFog.decode(""));
        return (parts.length <= 0) ? defaults : parts;
    }

    public static String getString(String defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(NPStringFog.decode(""), defaultValue);
    }

    public static void clearPrefs(android.content.Context context) {
        // Calling init here lets clearing work before the cache was opened, but then context must
        // not be null.
        init(context);
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    public static String[] loadStringArrayBackup(String[] defaults) {
        if (prefs == null) {
            return defaults;
        }
        String payload = prefs.getString(NPStringFog.decode(""), null);
        if (payload == null) {
            return defaults;
        }
        String[] parts = payload.split(NPStringFog.decode(""));
        return (parts.length <= 0) ? defaults : parts;
    }

    public static void appendRecord(String record) {
        if (prefs == null) {
            return;
        }
        String existing = getString(NPStringFog.decode(""), "");
        // With nothing stored yet, existing is empty, so appending x stores the separator followed
        // by x.
        String combined = existing + NPStringFog.decode("") + record;
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NPStringFog.decode(""), combined);
        editor.apply();
    }

    public static void appendEntry(String entry) {
        if (prefs == null) {
            return;
        }
        String existing = getString(NPStringFog.decode(""), "");
        String combined = existing + NPStringFog.decode("") + entry;
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NPStringFog.decode(""), combined);
        editor.apply();
    }
}
