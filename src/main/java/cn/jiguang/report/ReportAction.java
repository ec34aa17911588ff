/*
 * Acts as a single shared ActionScheduler that sends a page-range event only when a page's counter
 * or range has changed since the last send. The scheduler hooks share state through instance
 * fields. getTag stores the context, logBundle stores the extras, isRefreshEnabled reads the page
 * fields from the extras and decides whether to proceed, and saveTime builds and sends the event
 * from those fields. isRefreshEnabled and saveTime therefore see null context or extras until
 * getTag and logBundle have run.
 */
package cn.jiguang.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.log.Logger;
import cn.jiguang.task.ActionScheduler;
import cn.jiguang.task.CacheStore;
import cn.jiguang.task.CoreUtils;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAction extends ActionScheduler {

    @SuppressLint("StaticFieldLeak")
    private static volatile ReportAction instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * sure only one instance is created when threads race.
     */
    public static ReportAction getInstance() {
        if (instance == null) {
            synchronized (ReportAction.class) {
                if (instance == null) {
                    instance = new ReportAction();
                }
            }
        }
        return instance;
    }

    private Context context;

    /**
     * These hold the values from the last isRefreshEnabled call that had extras, and saveTime
     * reports them. Until such a call they keep these defaults.
     */
    private String pageName = NPStringFog.decode("");
    private int rangeStart = 0;
    private int rangeEnd = 0;
    private int counter = 0;

    private Bundle extras;

    /**
     * Builds a root object with a fixed string entry, CoreUtils.getStartTime(context) and a page
     * object that maps pageName to [rangeStart, rangeEnd]. For example, page "home" with 3 and 7
     * gives {"home":[3,7]}. Returns null on JSONException.
     */
    private JSONObject buildReport(String pageName, int rangeStart, int rangeEnd) {
        try {
            JSONObject rootObj = new JSONObject();
            JSONArray arr = new JSONArray();
            JSONObject pageObj = new JSONObject();
            arr.put(rangeStart);
            arr.put(rangeEnd);
            pageObj.put(pageName, arr);
            rootObj.put(NPStringFog.decode(""), "");
            rootObj.put(NPStringFog.decode(""), CoreUtils.getStartTime(context));
            rootObj.put(NPStringFog.decode(""), pageObj);
            return rootObj;
        } catch (JSONException e) {
            Logger.warn(NPStringFog.decode(""),
                    NPStringFog.decode("") + e.getMessage());
            return null;
        }
    }

    private static boolean needsUpdate(Context context, String pageName, int rangeStart, int rangeEnd, int counter) {
        // An empty page name or a negative bound is rejected before CacheStore is read.
        if (TextUtils.isEmpty(pageName) || rangeStart < 0 || rangeEnd < 0) {
            return false;
        }
        final int count = CacheStore.getIntWithKey(context, pageName);
        Logger.debug(NPStringFog.decode(""),
                NPStringFog.decode("") + count +
                        NPStringFog.decode("") + counter + NPStringFog.decode("") + pageName);

        int statusCount = count;
        // Example: saved count 2 and counter 3 means an update. If the counts match, the saved
        // range string decides, compared with rangeStart, a separator and rangeEnd.
        if (statusCount != counter) {
            return true;
        } else {
            String range = CacheStore.getStringWithKey(context, pageName);
            return !range.equals(rangeStart + NPStringFog.decode("") + rangeEnd);
        }
    }

    @Override
    protected String getTag(Context context) {
        // Stores the context as a side effect, because buildReport and needsUpdate use it later.
        this.context = context;
        return NPStringFog.decode("");
    }

    @Override
    protected void saveTimestamp(Context context, String tag) {
    }

    @Override
    protected void logBundle(String tag, Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    protected void saveTime(Context context, String tag) {
        // A null result means building the JSON failed, so the event is skipped after a warning.
        JSONObject object = buildReport(pageName, rangeStart, rangeEnd);
        if (object == null) {
            Logger.warn(NPStringFog.decode(""),
                    "");
            return;
        }
        CoreUtils.reportObjectEvent(context, object);
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Without extras from logBundle there is nothing to compare, so no refresh happens.
        if (extras == null) {
            return false;
        }
        pageName = extras.getString(NPStringFog.decode(""));
        rangeStart = extras.getInt(NPStringFog.decode(""), 0);
        rangeEnd = extras.getInt(NPStringFog.decode(""), 0);
        counter = extras.getInt(NPStringFog.decode(""), 0);

        Logger.debug(NPStringFog.decode(""),
                NPStringFog.decode("") + pageName +
                        NPStringFog.decode("") + rangeStart +
                        NPStringFog.decode("") + rangeEnd + NPStringFog.decode("") + counter);

        final boolean result = needsUpdate(context, pageName, rangeStart, rangeEnd, counter);
        if (result) {
            String timeRange = rangeStart + NPStringFog.decode("") + rangeEnd;
            // Saves the new counter and range under the page name, so a repeat call with the same
            // values returns false.
            CacheStore.setIntFor(context, pageName, counter);
            CacheStore.setStringKey(context, pageName, timeRange);
        } else {
            Logger.debug(NPStringFog.decode(""),
                    NPStringFog.decode("") + pageName + NPStringFog.decode(""));

        }

        return result;
    }

   
}
