/*
 * Caches a map from each tag name to an ordered set of sub-tags, parsed from a JSON config kept
 * through SpHelper, and answers tag questions from it. saveConfig persists a server response and
 * parses it at once. refresh parses the stored content again only when the stored update time
 * differs from the one last seen. checkUpdate calls refresh, then starts ReportScheduler once the
 * clamped interval has passed. normalize folds known tag names into a few canonical values, and
 * resolveUnique and getTagIntersection run each input tag through it before using tagMap.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.dispatch.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {

    private static final Object instanceLock = new Object();

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked first check of getInstance
     * also sees a fully built object.
     */
    private static volatile ConfigCache instance;

    /**
     * The update time read from storage on the last refresh; 0 means nothing has been loaded yet,
     * which forces both a reload in refresh and a report in checkUpdate.
     */
    private long lastUpdateTime;

    /**
     * Replaced as a whole rather than edited in place, so readers see either the old or the new
     * map; it is only ever assigned non-null maps.
     */
    private Map<String, Set<String>> tagMap = new HashMap<>();

    private ConfigCache() {
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each building an instance.
     */
    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }

        return instance;
    }

    /**
     * Builds the new map aside and swaps it in only if it has at least one key. A null or empty
     * object, or a JSONException from any element, therefore leaves the previous map in place. A
     * key whose value is not an array maps to an empty set, and LinkedHashSet keeps sub-tags in
     * array order with duplicates dropped.
     */
    private void parseConfig(JSONObject object) {
        if (object == null || object.length() == 0) {
            return;
        }

        try {
            Map<String, Set<String>> tmpTagMap = new HashMap<>();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                JSONArray subTags = object.optJSONArray(tag);
                Set<String> set = new LinkedHashSet<>();
                if (subTags != null) {
                    for (int i = 0; i < subTags.length(); i++) {
                        set.add(subTags.getString(i));
                    }
                }
                tmpTagMap.put(tag, set);
            }
            if (!tmpTagMap.isEmpty()) {
                tagMap = tmpTagMap;
            }
        } catch (JSONException e) {
        }
    }

    public ConfigCache refresh(Context context) {
        try {
            Long updateTime = SpHelper.getValue(context, ConfigKey.configUpdateTime());
            // lastUpdateTime is set before parsing, so content that fails to parse is not tried
            // again until the stored time changes. Any failure is swallowed and the instance is
            // returned for chaining.
            if (lastUpdateTime == 0 || lastUpdateTime != updateTime) {
                lastUpdateTime = updateTime;
                String content = SpHelper.getValue(context, ConfigKey.configContent());
                if (!TextUtils.isEmpty(content)) {
                    JSONObject tagJson = new JSONObject(content);
                    parseConfig(tagJson);
                }
            }
        } catch (Throwable t) {
        }
        return this;
    }

    /**
     * Known names fall into groups that share one decoded result. A name outside them is kept as
     * is only if it is a tagMap key. Null or empty input, group index 14 and every other name get
     * a decoded constant.
     */
    public String normalize(String source) {
        if (TextUtils.isEmpty(source)) {
            return NPStringFog.decode("");
        }

        // 先按 hashCode 定位，再用 equals 确认所属分组
        int index = -1;
        switch (source.hashCode()) {
            case -1245458676:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 7;
                }
                break;
            case -1177318867:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 12;
                }
                break;
            case -1091230153:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 2;
                }
                break;
            case -1051289244:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 9;
                }
                break;
            case -1039745817:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 14;
                }
                break;
            case -820729752:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 8;
                }
                break;
            case -693746763:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 1;
                }
                break;
            case -295020531:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 13;
                }
                break;
            case -31313123:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 0;
                }
                break;
            case 96275:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 5;
                }
                break;
            case 2986591:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 6;
                }
                break;
            case 93223301:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 4;
                }
                break;
            case 907150721:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 11;
                }
                break;
            case 1350272347:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 3;
                }
                break;
            case 1973539834:
                if (source.equals(NPStringFog.decode(""))) {
                    index = 10;
                }
                break;
            default:
                break;
        }

        // Indexes 0 to 6, 7 to 9 and 10 to 12 each share one return value, and 13 has its own. A
        // string whose hash matches a case but fails equals keeps index -1 and takes the default
        // branch.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                source = NPStringFog.decode("");
                return source;
            case 7:
            case 8:
            case 9:
                return NPStringFog.decode("");
            case 10:
            case 11:
            case 12:
                return NPStringFog.decode("");
            case 13:
                return NPStringFog.decode("");
            case 14:
                break;
            default:
                if (!tagMap.containsKey(source)) {
                    break;
                }
                return source;
        }

        return NPStringFog.decode("");
    }

    /**
     * Returns the single value that all tags normalize to, or a decoded constant when the set is
     * null or empty, when two tags normalize differently, or on any exception. With tags {a, b}
     * that both normalize to X the result is X; if b gave Y instead, the loop stops at b and logs
     * a warning.
     */
    public String resolveUnique(Set<String> tags) {
        try {
            if (tags == null || tags.isEmpty()) {
                return NPStringFog.decode("");
            }

            String indicator = null;
            for (String tag : tags) {
                String tmpTag = normalize(tag);
                if (indicator == null) {
                    indicator = tmpTag;
                } else if (!indicator.equals(tmpTag)) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), "");
                    return NPStringFog.decode("");
                }
            }
            return indicator;
        } catch (Throwable t) {
            return NPStringFog.decode("");
        }
    }

    public void saveConfig(Context context, JSONObject content) {
        JSONArray switches = content.optJSONArray(NPStringFog.decode(""));
        // content must be non-null. A missing, non-numeric or negative interval becomes 3,600,000,
        // and the value is multiplied by 1000 before saving; checkUpdate adds it to a
        // currentTimeMillis value, so 600 is used as 600,000 ms, and the default of 3,600,000,000
        // is capped there at 604,800,000.
        long interval;
        try {
            interval = content.getLong(NPStringFog.decode(""));
            if (interval < 0) {
                interval = 3600000L;
            }
        } catch (JSONException e) {
            interval = 3600000L;
        }
        JSONObject configJson = content.optJSONObject(NPStringFog.decode(""));
        // The update time is set to now, but lastUpdateTime is left unchanged, so the next refresh
        // sees a new stored time and parses the saved content again.
        SpHelper.save(
                context,
                ConfigKey.configSwitches().setValue(switches != null ? switches.toString() : NPStringFog.decode("")),
                ConfigKey.configInterval().setValue(interval * 1000),
                ConfigKey.configUpdateTime().setValue(System.currentTimeMillis()),
                ConfigKey.configContent().setValue(configJson != null ? configJson.toString() : NPStringFog.decode(""))
        );
        // When configJson is null, a decoded constant is stored as content but parseConfig returns
        // early, so the previous tagMap stays in memory.
        parseConfig(configJson);
    }

    public ConfigCache checkUpdate(Context context) {
        try {
            long now = System.currentTimeMillis();

            refresh(context);

            Long interval = SpHelper.getValue(context, ConfigKey.configInterval());
            // Negative becomes 3,600,000, anything below 60,000 is raised to 60,000 (so 30,000
            // becomes 60,000), and anything above 604,800,000, which is seven days, is capped.
            if (interval < 0) {
                interval = 60 * 60 * 1000L;
            } else if (interval < 60 * 1000L) {
                interval = 60 * 1000L;
            }
            if (interval > 7 * 24 * 60 * 60 * 1000L) {
                interval = 7 * 24 * 60 * 60 * 1000L;
            }

            SimpleDateFormat fmt = CommonUtil.getDateFormat(NPStringFog.decode(""));
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + fmt.format(new Date(lastUpdateTime))
                    + NPStringFog.decode("") + fmt.format(new Date(now))
                    + NPStringFog.decode("") + (interval / 1000));

            // Due when nothing was ever loaded or the interval has passed. With lastUpdateTime
            // 1,000,000, interval 60,000 and now 1,070,000, the sum 1,060,000 is below now, so
            // startReport runs. refreshTags is true only when tagMap is empty.
            if (lastUpdateTime == 0 || lastUpdateTime + interval < now) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                boolean refreshTags = tagMap == null || tagMap.isEmpty();
                ReportScheduler.startReport(context, refreshTags);
            }
        } catch (Throwable t) {
            // Any failure is logged and the instance is still returned for chaining.
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }

        return this;
    }

    /**
     * Intersects the sub-tag sets of every normalized tag, keeping the first set's order: with A
     * mapped to {x, y, z} and B to {y, z, w}, the result is {y, z}. A null or empty input, a tag
     * with no set or an empty set, or an empty running intersection returns the set stored under
     * one decoded key instead. That set is the cached one itself, and the result is null when that
     * key is absent.
     */
    public Set<String> getTagIntersection(Set<String> tags) {
        if (tags != null && !tags.isEmpty()) {
            Set<String> intersection = null;
            for (String tag : tags) {
                tag = normalize(tag);
                Set<String> subTags = tagMap.get(tag);
                if (subTags == null || subTags.isEmpty()) {
                    return tagMap.get(NPStringFog.decode(""));
                }

                if (intersection == null) {
                    // 复制一份，避免 retainAll 改动缓存中的集合
                    intersection = new LinkedHashSet<>(subTags);
                } else {
                    intersection.retainAll(subTags);
                }

                if (intersection.isEmpty()) {
                    return tagMap.get(NPStringFog.decode(""));
                }
            }
            return intersection;
        }

        return tagMap.get(NPStringFog.decode(""));
    }
}
