/*
 * Report record that times one request of a given kind and collects its VerifyResult entries
 * before BaseReport sends it. markStart and markStop measure elapsedMs. pauseTimer and resumeTimer
 * control durationMs, which is either measured from the pause moment or replaced by fixedDuration.
 * shouldReport consults the cached session's switches to decide whether this kind is reported.
 * toJsonBody serialises the fields, adding some only for certain kinds or when set.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.verifysdk.session.report.BaseReport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimedRecord extends BaseReport {
    public String label = NPStringFog.decode("");
    /**
     * A copy-on-write list, so loops in toJsonBody and joinItems iterate over a snapshot even if
     * results are added meanwhile.
     */
    public List<VerifyResult> results;
    public int typeCode;
    public String tag;
    public String extra;
    private int elapsedMs;
    private int level;
    private long startTime;
    private long pauseTime;
    private AuthSession.RequestConfig kind;
    private long fixedDuration;
    /**
     * Static, so a pause or resume on any instance changes how every TimedRecord computes
     * durationMs.
     */
    private static boolean useElapsed = true;
    private int durationMs;

    public TimedRecord(AuthSession.RequestConfig kind, int level, long initTime, long fixedDuration) {
        super(initTime);
        this.results = new CopyOnWriteArrayList<VerifyResult>();
        this.level = level;
        this.kind = kind;
        this.fixedDuration = fixedDuration;
    }

    // While paused the duration is the fixed value; otherwise it is measured from the pause time.
    private void updateDuration() {
        if (pauseTime > 0 && durationMs == 0) {
            // Computed only once. A non-zero durationMs is not remeasured on later calls, apart
            // from the fixed override below.
            durationMs = ((int) Math.abs(SystemClock.elapsedRealtime() - this.pauseTime));
        }

        if (!useElapsed) {
            durationMs = (int) fixedDuration;
        }
    }


    @Override public String getReportName() {

        switch (kind) {
            case PRIMARY:
                return NPStringFog.decode("");
            case SECONDARY:
                return NPStringFog.decode("");
            case TERTIARY:
                return NPStringFog.decode("");
            default:
                return NPStringFog.decode("");
        }

    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    protected boolean shouldReport(Context ctx) {
        // Reporting defaults to on. It is suppressed only when a cached session has switches and
        // the switch for this kind is not exactly 1: PRIMARY uses switchA, SECONDARY switchC and
        // TERTIARY switchB.
        if (SessionManager.getInstance().hasCachedSession()) {
            SdkConfig.SwitchConfig switches = SessionManager.getInstance().getSession().switches;
            if (switches != null) {
                switch (kind) {
                    case PRIMARY:
                        if (switches.switchA == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    case SECONDARY:
                        if (switches.switchC == 1) {
                            return true;
                        } else {
                            return false;
                        }

                    case TERTIARY:
                        if (switches.switchB == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    @Override
    protected JSONObject toJsonBody() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(NPStringFog.decode(""), typeCode);
            obj.put(NPStringFog.decode(""), elapsedMs);

            // The label goes out only for PRIMARY and TERTIARY; level is added only for TERTIARY.
            if (kind == AuthSession.RequestConfig.PRIMARY || kind == AuthSession.RequestConfig.TERTIARY) {
                obj.put(NPStringFog.decode(""), label);
            }
            // A zero duration, meaning no pause was measured, is left out of the body.
            if (durationMs > 0) {
                obj.put(NPStringFog.decode(""), durationMs);
            }
            if (!TextUtils.isEmpty(extra)) {
                obj.put(NPStringFog.decode(""), extra);
            }
            if (kind == AuthSession.RequestConfig.TERTIARY) {
                obj.put(NPStringFog.decode(""), level);
            }
            JSONArray jArr = new JSONArray();
            // Each non-null result is serialised with its list index; null entries are skipped
            // without shifting the indices of the others.
            for (int i = 0; i < results.size(); i++) {
                VerifyResult item = results.get(i);
                if (item != null) {
                    jArr.put(item.toJson(i));
                }
            }
            obj.put(NPStringFog.decode(""), jArr);
        } catch (JSONException e) {
        }

        return obj;
    }


    /**
     * False for an empty list or a null last entry; otherwise the last result decides.
     */
    public boolean isLastSuccessful() {
        if (results.size() > 0) {
            VerifyResult last = results.get(results.size() - 1);
            if (last != null) return last.isValidResult();
        }
        return false;
    }

    public String joinItems() {
        StringBuilder sb = new StringBuilder();
        for (VerifyResult item : results) {
            if (item != null) sb.append(item.toLogString());
        }
        return sb.toString();
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void markStop() {
        // Without a prior markStart, startTime is 0 and elapsedMs stays 0.
        if (startTime > 0) {
            elapsedMs = ((int) Math.abs(SystemClock.elapsedRealtime() - this.startTime));
        }
        updateDuration();
    }

    public void pauseTimer() {
        // From here until resumeTimer, updateDuration substitutes fixedDuration for every
        // instance, because the flag is static.
        useElapsed = false;
        pauseTime = SystemClock.elapsedRealtime();
    }

    public void resumeTimer() {
        useElapsed = true;
        updateDuration();
    }
}
