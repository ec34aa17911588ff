/*
 * Reports a caller-supplied count and the time between startTimer and stopTimer. It uses
 * SystemClock.elapsedRealtime, so wall-clock changes do not affect the measured time.
 */
package cn.jiguang.verifysdk.session.report;

import android.content.Context;
import android.os.SystemClock;

import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.SessionManager;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报，记录操作耗时和次数
 */
public class TimedReport extends BaseReport {

    private int count = 0;
    private int elapsedMs = 0;
    /**
     * -1 marks that no start was recorded, so calling stopTimer before startTimer leaves elapsedMs
     * at 0.
     */
    private long startTime = -1;

    public TimedReport(long timestamp) {
        super(timestamp);
    }

    @Override
    public String getReportName() {
        return NPStringFog.decode("");
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void startTimer() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stopTimer() {
        if (startTime > 0) {
            long now = SystemClock.elapsedRealtime();
            // Example: a start at 10,000 and a stop at 10,350 give 350 ms.
            elapsedMs = (int) Math.abs(now - startTime);
        }
    }

    @Override
    protected boolean shouldReport(Context ctx) {
        // Same gate as StatusReport, but keyed on switchD: the report is sent when no config or no
        // switches exist, and otherwise only when switchD is 1.
        if (!SessionManager.getInstance().hasCachedSession()) return true;
        SdkConfig.SwitchConfig sw = SessionManager.getInstance().getSession().switches;
        if (sw == null) return true;
        return sw.switchD == 1;
    }

    @Override
    protected JSONObject toJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put(NPStringFog.decode(""), count);
            body.put(NPStringFog.decode(""), elapsedMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
