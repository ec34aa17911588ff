/*
 * Counts calls for one session identity (source, name, type, subType, limit and package), keeping
 * success, failure and per-event totals. An instance is built from an EventType or restored with
 * parseJson, written out with toJson, and combined with another through merge. merge adds counts
 * only when equals finds the same identity fields. The counters are plain ints and a HashMap with
 * no synchronization.
 */
package cn.jiguang.stat;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.download.ResourceCache;
import cn.jiguang.util.ServiceResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述会话一个状态的类，包含调用的总次数，成功多少次，以及异常多少次
 *
 */
public class SessionStats {

    private int source = 0;
    private String name;
    private Context context;

    private int subType = 0;
    private int type = 0;

    private int limit = 0;

    private Map<String, Integer> eventCounts; // 事件发生次数

    private String packageName;

    private int successCount; // 统计调用成功次数

    private int failureCount; // 统计调用失败次数

    private int totalCount; // 统计调用次数

    /**
     * This constructor leaves eventCounts and context null. parseJson must run before countEvent
     * or merge, which would otherwise throw NullPointerException on the map. Until then, toJson
     * catches the failure and returns the object without the event array.
     */
    public SessionStats() {
    }

    public SessionStats(Context context, EventType eventType, int type, int subType) {
        // A null eventType leaves source at 0 and name null, and both still take part in equals.
        if (eventType != null) {
            this.source = eventType.code;
            this.name = eventType.label;
        }
        this.context = context;
        setIds(type, subType);
        eventCounts = new HashMap<String, Integer>();
        // isForeignPackage later compares this name with context.getPackageName().
        packageName = ServiceResolver.getCurrentProcessName(context);
    }

    public int getSource() {
        return source;
    }

    public void setIds(int type, int subType) {
        this.type = type;
        this.subType = subType;
        // Reads slot 4 of the resource bundle for this type. If the text is empty or not a number,
        // the earlier limit is kept. Because limit is part of equals, calling setIds can change
        // which stats this instance merges with.
        String limitValue = ResourceCache.getBundleString(type, 4);
        if (!TextUtils.isEmpty(limitValue)) {
            try {
                this.limit = Integer.parseInt(limitValue);
            } catch (Throwable e) {
            }
        }
    }

    public void merge(SessionStats from) {
        // When the identities differ, nothing is merged and no error is raised. Example: this
        // holds {a:2} and from holds {a:3, b:1}; the result is {a:5, b:1}, and the three counters
        // are added as well.
        if (this.equals(from)) {
            // merge
            successCount += from.successCount;
            failureCount += from.failureCount;
            totalCount += from.totalCount;
            Set<String> events = from.eventCounts.keySet();
            for (String event : events) {
                if (eventCounts.containsKey(event)) {
                    Integer lf = eventCounts.get(event);
                    Integer rt = from.eventCounts.get(event);
                    if (lf != null && rt != null) {
                        lf += rt;
                        eventCounts.put(event, lf);
                    }
                } else {
                    Integer rt = from.eventCounts.get(event);
                    if (rt != null) {
                        eventCounts.put(event, rt);
                    }
                }
            }
        }
    }

    /**
     * 事件加一
     */
    public void countEvent(String event) {
        // Each counted event also raises totalCount. successCount and failureCount change only
        // through their own increment methods.
        totalCount += 1;
        Integer count = eventCounts.get(event);
        if (count == null) {
            eventCounts.put(event, 1);
        } else {
            eventCounts.put(event, count + 1);
        }
    }

    /**
     * 从json中恢复状态
     */
    public void parseJson(JSONObject item) {
        // A null item leaves every field unchanged. A missing key sets its field to 0 or an empty
        // string.
        if (item == null) {
            return;
        }

        source = item.optInt(NPStringFog.decode(""));

        name = item.optString(NPStringFog.decode(""));

        subType = item.optInt(NPStringFog.decode(""));

        type = item.optInt(NPStringFog.decode(""));

        limit = item.optInt(NPStringFog.decode(""));

        successCount = item.optInt(NPStringFog.decode(""));

        failureCount = item.optInt(NPStringFog.decode(""));

        totalCount = item.optInt(NPStringFog.decode(""));

        packageName = item.optString(NPStringFog.decode(""));

        JSONArray ar = item.optJSONArray(NPStringFog.decode(""));

        // The map is replaced, not merged, so any counts held before the restore are discarded.
        // context is not restored either.
        eventCounts = new HashMap<>();

        // Each object entry adds one name/count pair and non-object entries are skipped. If a name
        // repeats, the last entry wins.
        for (int i = 0; i < ar.length(); i++) {
            JSONObject oc = ar.optJSONObject(i);
            if (oc != null) {
                String k = oc.optString(NPStringFog.decode(""));
                int v = oc.optInt(NPStringFog.decode(""));

                eventCounts.put(k, v);
            }
        }
    }

    public boolean isForeignPackage() {
        // Gives false when the package name is unknown or there is no context, for example after a
        // restore on an instance made with the no-arg constructor.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        return !packageName.equals(context.getPackageName());
    }

    /**
     * 增加成功次数
     */
    public void incrementSuccess() {
        successCount++;
    }

    /**
     * 增加失败次数
     */
    public void incrementFailure() {
        failureCount++;
    }

    public String toJson() {
        JSONObject obj = new JSONObject();

        // Writes the same fields that parseJson reads, plus one object per event. Any failure
        // partway through is swallowed, and the partly filled object is returned.
        try {
            obj.put(NPStringFog.decode(""), name);
            obj.put(NPStringFog.decode(""), source);
            obj.put(NPStringFog.decode(""), subType);
            obj.put(NPStringFog.decode(""), type);
            obj.put(NPStringFog.decode(""), limit);
            obj.put(NPStringFog.decode(""), successCount);
            obj.put(NPStringFog.decode(""), failureCount);
            obj.put(NPStringFog.decode(""), totalCount);
            obj.put(NPStringFog.decode(""), packageName);

            Set<String> keys = eventCounts.keySet();
            JSONArray pair = new JSONArray();

            for (String k : keys) {
                JSONObject one = new JSONObject();
                one.put(NPStringFog.decode(""), k);
                one.put(NPStringFog.decode(""), eventCounts.get(k));
                pair.put(one);
            }
            obj.put(NPStringFog.decode(""), pair);
        } catch (Throwable e) {
        }

        return obj.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Only identity fields are compared. Counters and event counts are ignored, so two stats
        // with different tallies are still equal and can be merged.
        if (this == o) return true;

        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        SessionStats other = (SessionStats) o;

        if (this.getSource() != other.getSource()) {
            return false;
        }

        if (this.subType != other.subType) {
            return false;
        }

        if (this.type != other.type) {
            return false;
        }

        if (this.limit != other.limit) {
            return false;
        }

        // Compares names in a null-safe way: two nulls are equal, while null against a value is
        // not.
        if (this.name != null) {
            if (!this.name.equals(other.name)) {
                return false;
            }
        } else if (other.name != null) {
            return false;
        }

        if (this.packageName != null) {
            if (!this.packageName.equals(other.packageName)) {
                return false;
            }
        } else if (other.packageName != null) {
            return false;
        }

        return true;
    }

    public String getPackageName() {
        return packageName;
    }
}
