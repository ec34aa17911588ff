/*
 * A static key-value store over one private SharedPreferences file. ActionScheduler uses it for
 * per-tag timestamps and intervals, and other callers use it for flags, counters and strings. Keys
 * come from joinKey, which concatenates a prefix or suffix with the caller's key, so one tag maps
 * to several stored entries. The file and the default interval table are created together on first
 * access through getPreferences, which every accessor calls. Interval checks compare the current
 * time with a stored last-run time (0 when absent) and an interval taken from storage or, failing
 * that, from the default table; every write ends with apply().
 */
package cn.jiguang.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.log.Logger;
import cn.jiguang.util2.StringUtils2;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * Silences the lint warning about SharedPreferences editors that are never finished; every edit
 * here ends with apply().
 */
@SuppressLint("CommitPrefEdits")
public class CacheStore {

    /**
     * Maps a joined name and suffix to a default interval. Only initIntervals fills it, so it
     * stays null until the first getPreferences call.
     */
    private static HashMap<String, Long> defaultIntervals;
    /**
     * Shared by every method and set lazily, once, by getPreferences.
     */
    private static SharedPreferences preferences;

    /**
     * Concatenates with no separator, so different splits of the same text give the same key: "ab"
     * + "c" and "a" + "bc" both yield "abc".
     */
    private static String joinKey(String prefix, String suffix) {
        return prefix + suffix;
    }

    // Default intervals in milliseconds
    private static void initIntervals() {
        // 900000 ms is 15 minutes, 3600000 is one hour, 86400000 is one day and 604800000 is seven
        // days. A later put with an equal key replaces the earlier value.
        defaultIntervals = new HashMap();
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 900000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 86400000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 86400000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 604800000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 604800000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 3600000L);
        defaultIntervals.put(joinKey(NPStringFog.decode(""), ""), 604800000L);
    }

    /**
     * Reads the counter stored under a key equal to the current tag's value and writes count + 1.
     * setCurrentTag removes that entry when the tag changes, so the count restarts from 0 for a
     * new tag.
     */
    public static void incrementCounter(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String tag = getCurrentTag(context);
        int count = prefs.getInt(tag, 0);
        getPreferences(context).edit().putInt(tag, count + 1).apply();
    }

    public static void setIntValue(Context context, int value) {
        getPreferences(context).edit().putInt(NPStringFog.decode(""), value).apply();
    }

    public static void setLongValue(Context context, long value) {
        getPreferences(context).edit().putLong(NPStringFog.decode(""), value).apply();
    }

    /**
     * Prefixes the key twice: a fixed string goes before the caller's key, then another fixed
     * prefix is joined in front of the result.
     */
    public static void setIntFor(Context context, String key, int value) {
        key = joinKey(NPStringFog.decode(""), NPStringFog.decode("") + key);
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Drops negative values. For keys containing a fixed marker, it also drops any value above the
     * interval stored for a fixed reference key, so entries written on that path never exceed that
     * limit. Every other value is stored under the key plus a fixed suffix.
     */
    public static void setTimeFor(Context context, String key, long value) {
        if (value < 0L) {
            return;
        }
        if (key.contains(NPStringFog.decode("")) && value > getTimeStampWithInterval(context, NPStringFog.decode(""))) {
            return;
        }
        String storedKey = joinKey(key, NPStringFog.decode(""));
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode("") + value);
        getPreferences(context).edit().putLong(storedKey, value).apply();
    }

    public static void setStringKey(Context context, String key, String value) {
        key = joinKey(NPStringFog.decode(""), key);
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setBooleanFor(Context context, String key, boolean value) {
        key = joinKey(key, NPStringFog.decode(""));
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setBooleanValue(Context context, boolean value) {
        String key = joinKey(NPStringFog.decode(""), "");
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A time that was never stored reads as 0, so the check passes whenever now exceeds the
     * interval. The test is strict: with lastTime 1000 and interval 3600000, now 3601000 gives a
     * difference of exactly 3600000 and returns false, while 3601001 returns true.
     */
    public static boolean isTimeout(Context context, String key) {
        long now = System.currentTimeMillis();
        long lastTime = getTimeStamp(context, key);
        long interval = getTimeStampWithDefault(context, key);
        boolean timeout;
        if (now - lastTime > interval) {
            timeout = true;
        } else {
            timeout = false;
        }

        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode("") + timeout
                + NPStringFog.decode("") + now
                + NPStringFog.decode("") + lastTime
                + NPStringFog.decode("") + interval);
        return timeout;
    }

    // Returns 0 when no default interval is registered for the key
    private static long getDefaultInterval(String key, String suffix) {
        // The Long from the map is unboxed on return, so a missing entry (null) throws the
        // NullPointerException caught below. If this runs before the first getPreferences call,
        // the table itself is still null, and the same catch returns 0.
        try {
            return defaultIntervals.get(joinKey(key, suffix));
        } catch (NullPointerException e) {
            return 0L;
        }
    }

    public static void setIntSlot(Context context, int value) {
        getPreferences(context).edit().putInt(NPStringFog.decode(""), value).apply();
    }

    public static void setLongSlot(Context context, long value) {
        getPreferences(context).edit().putLong(NPStringFog.decode(""), value).apply();
    }

    /**
     * Stores the flag under the caller's key with a fixed suffix appended.
     */
    public static void setBooleanSlot(Context context, String key, boolean value) {
        key = joinKey(key, NPStringFog.decode(""));
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Like setTimeFor but without the marker-key limit; it drops only negative values.
     */
    public static void setTimeIfValid(Context context, String key, long value) {
        if (value < 0L) {
            return;
        }
        String storedKey = joinKey(key, NPStringFog.decode(""));
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode("") + value);
        getPreferences(context).edit().putLong(storedKey, value).apply();
    }

    public static void setBooleanFlag(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(NPStringFog.decode(""), value).apply();
    }

    /**
     * Reads true when the flag was never written.
     */
    public static boolean getBooleanFlag(Context context) {
        String key = joinKey(NPStringFog.decode(""), "");
        return getPreferences(context).getBoolean(key, true);
    }

    /**
     * Uses the same strict now - lastTime > interval test as isTimeout, but reads the time through
     * getTimeStampRaw and the interval through getTimeStampWithInterval. ActionScheduler calls
     * this one for its interval checks.
     */
    public static boolean isIntervalElapsed(Context context, String key) {
        long now = System.currentTimeMillis();
        long lastTime = getTimeStampRaw(context, key);
        long interval = getTimeStampWithInterval(context, key);
        boolean elapsed;
        if (now - lastTime > interval) {
            elapsed = true;
        } else {
            elapsed = false;
        }

        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode("") + elapsed
                + NPStringFog.decode("") + now
                + NPStringFog.decode("") + lastTime
                + NPStringFog.decode("") + interval);
        return elapsed;
    }

    public static String getDeviceInfoDigest(Context context) {
        // Returns an empty string when never set.
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    public static void saveTimeIfDue(Context context, String key) {
        // Skips keys that contain a fixed marker unless the key equals one exempt value; every
        // other key gets the current time under the key plus a fixed suffix.
        // ActionScheduler.saveTimestamp writes through here, so for skipped tags that step stores
        // nothing.
        if (key.contains(NPStringFog.decode("")) && !key.equals(NPStringFog.decode(""))) {
            return;
        }
        String storedKey = joinKey(key, NPStringFog.decode(""));
        long time = System.currentTimeMillis();
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode(""));
        getPreferences(context).edit().putLong(storedKey, time).apply();
    }

    public static int getIntSetting(Context context) {
        // Defaults to 1 when never set.
        return getPreferences(context).getInt(NPStringFog.decode(""), 1);
    }

    /**
     * Returns 0 when absent, which makes isTimeout treat the key as long overdue.
     */
    public static long getTimeStamp(Context context, String key) {
        key = joinKey(key, NPStringFog.decode(""));
        return getPreferences(context).getLong(key, 0L);
    }

    public static int getIntOption(Context context) {
        return getPreferences(context).getInt(NPStringFog.decode(""), 1);
    }

    /**
     * A stored interval takes precedence over the default table. When neither has an entry the
     * result is 0, so any positive elapsed time counts as timed out.
     */
    public static long getTimeStampWithDefault(Context context, String key) {
        String storedKey = joinKey(key, NPStringFog.decode(""));
        long defaultValue = getDefaultInterval(key, NPStringFog.decode(""));
        return getPreferences(context).getLong(storedKey, defaultValue);
    }

    public static boolean isOptionEnabled(Context context) {
        return getPreferences(context).getBoolean(NPStringFog.decode(""), false);
    }

    /**
     * Unlike saveTimeIfDue, writes the current time for every key.
     */
    public static void saveTime(Context context, String key) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + key + NPStringFog.decode(""));
        long time = System.currentTimeMillis();
        key = joinKey(key, NPStringFog.decode(""));
        getPreferences(context).edit().putLong(key, time).apply();
    }

    public static String getPrefixedString(Context context) {
        String key = joinKey(NPStringFog.decode(""), "");
        return getPreferences(context).getString(key, NPStringFog.decode(""));
    }

    /**
     * Returns 0 when absent; isIntervalElapsed reads this as the last-run time.
     */
    public static long getTimeStampRaw(Context context, String key) {
        key = joinKey(key, NPStringFog.decode(""));
        return getPreferences(context).getLong(key, 0L);
    }

    public static String getIdentityDigest(Context context) {
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    /**
     * Read by isIntervalElapsed and by the limit in setTimeFor, falling back from the stored value
     * to the default table.
     */
    public static long getTimeStampWithInterval(Context context, String key) {
        String storedKey = joinKey(key, NPStringFog.decode(""));
        long defaultValue = getDefaultInterval(key, NPStringFog.decode(""));
        return getPreferences(context).getLong(storedKey, defaultValue);
    }

    public static String getStringC(Context context) {
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    /**
     * Defaults to false for one fixed key and to true for every other key; the stored entry is the
     * key plus a fixed suffix.
     */
    public static boolean getBooleanWithDefault(Context context, String key) {
        boolean defaultValue;
        String storedKey = joinKey(key, NPStringFog.decode(""));
        SharedPreferences prefs;
        if (key.equals(NPStringFog.decode(""))) {
            prefs = getPreferences(context);
            defaultValue = false;
        } else {
            prefs = getPreferences(context);
            defaultValue = true;
        }

        return prefs.getBoolean(storedKey, defaultValue);
    }

    public static String getSavedString(Context context) {
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    /**
     * Flags that were never set read as true.
     */
    public static boolean isFlagSet(Context context, String key) {
        key = joinKey(key, NPStringFog.decode(""));
        return getPreferences(context).getBoolean(key, true);
    }

    public static String getKeptString(Context context) {
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    public static void setCurrentTag(Context context, String tag) {
        // Tags for which StringUtils2.isBlank is true are ignored. If a different tag was stored
        // before, the counter entry keyed by the old tag's value is removed first, then the new
        // tag replaces the old one; storing the same tag again keeps the counter.
        if (StringUtils2.isBlank(tag)) {
            return;
        }
        String currentTag = getCurrentTag(context);
        if (currentTag != null && !currentTag.equals(tag)) {
            getPreferences(context).edit().remove(currentTag).apply();
        }

        getPreferences(context).edit().putString(NPStringFog.decode(""), tag).apply();
    }

    public static int getIntWithLimit(Context context, String key) {
        // A blank key returns Integer.MAX_VALUE instead of a count; a non-blank key that was never
        // written returns 0.
        return StringUtils2.isBlank(key) ? Integer.MAX_VALUE : getPreferences(context).getInt(key, 0);
    }

    public static long getLongSetting(Context context) {
        return getPreferences(context).getLong(NPStringFog.decode(""), 0L);
    }

    public static long getLongOption(Context context) {
        return getPreferences(context).getLong(NPStringFog.decode(""), 0L);
    }

    public static void setDeviceInfoDigest(Context context, String value) {
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }

    public static String getStringWithKey(Context context, String key) {
        key = joinKey(NPStringFog.decode(""), key);
        // Puts a fixed prefix before the caller's key and falls back to a fixed default string.
        return getPreferences(context).getString(key, NPStringFog.decode(""));
    }

    public static void clearKeys(Context context) {
        // Removes four fixed entries in one editor and applies them once.
        getPreferences(context).edit().remove(NPStringFog.decode("")).remove(NPStringFog.decode(""))
                .remove(NPStringFog.decode("")).remove(NPStringFog.decode("")).apply();
    }

    public static int getIntWithKey(Context context, String key) {
        // Builds the key with the same two-step prefixing as setIntFor and returns 0 when absent.
        key = joinKey(NPStringFog.decode(""), NPStringFog.decode("") + key);
        return getPreferences(context).getInt(key, 0);
    }

    public static String getPersistedString(Context context) {
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    public static String getRetainedString(Context context) {
        return getPreferences(context).getString(NPStringFog.decode(""), "");
    }

    public static void setBooleanTrue(Context context, String key) {
        // isMarked builds its key the same way and reads false until this has run.
        key = joinKey(NPStringFog.decode(""), key);
        getPreferences(context).edit().putBoolean(key, true).apply();
    }

    private static void initPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Building the default table here ties it to the first
        // preference access.
        preferences = context.getSharedPreferences(NPStringFog.decode(""), 0);
        initIntervals();
    }

    public static boolean isMarked(Context context, String key) {
        key = joinKey(NPStringFog.decode(""), key);
        return getPreferences(context).getBoolean(key, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        // Opens the file on the first call; every later call returns the same instance, whatever
        // Context is passed.
        if (preferences == null) {
            initPreferences(context);
        }

        return preferences;
    }

    public static void writePrefixedEntry(Context context, String value) {
        String key = joinKey(NPStringFog.decode(""), "");
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static String getCurrentTag(Context context) {
        // Returns null when no tag has been stored, a case setCurrentTag checks for.
        return getPreferences(context).getString(NPStringFog.decode(""), (String) null);
    }

    public static void setIdentityDigest(Context context, String value) {
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }

    public static void writeLoggedRecord(Context context, String value) {
        // Logs before the write is applied.
        Logger.info(NPStringFog.decode(""), "");
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }

    public static void setStringD(Context context, String value) {
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }

    public static void writeLabel(Context context, String value) {
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }

    public static void writeMarker(Context context, String value) {
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }

    public static void writeItem(Context context, String value) {
        getPreferences(context).edit().putString(NPStringFog.decode(""), value).apply();
    }
}
