/*
 * Holds one session's report record: device and app details captured at construction, timing
 * measured on the uptime clock, result fields set through chainable setters, and a text log built
 * by appendLog. toString turns every field into one JSON object, which is the string EntryManager
 * collects for upload.
 */
package cn.com.chinatelecom.account.api.report;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ClientUtils;
import cn.com.chinatelecom.account.api.CtAuth;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class LogEntry {
    private long dataSize;
    private long startTime;
    private long endTime;
    /**
     * The value -1 means the cost is not yet measured; markEnd fills it only on its first call.
     */
    private long costTime = -1;
    private StringBuffer logBuffer = new StringBuffer();
    private String token = NPStringFog.decode("");
    private String eventName = NPStringFog.decode("");
    private String action = NPStringFog.decode("");
    private String pageName = NPStringFog.decode("");
    private String extra = NPStringFog.decode("");
    private int resultCode;
    private String sessionId;
    private String traceId = NPStringFog.decode("");
    private int sequence;
    private String timestamp;
    private String appId;
    private String channel = NPStringFog.decode("");
    private String brand;
    private String model;
    private String osName = NPStringFog.decode("");
    private String osVersion;
    private String sdkType;
    private String errorMsg;

    public LogEntry(String sid) {
        // startTime uses uptimeMillis so the measured cost is not shifted by wall-clock changes,
        // while timestamp uses the wall clock for display.
        startTime = SystemClock.uptimeMillis();
        timestamp = formatTime(System.currentTimeMillis());
        appId = CtAuth.mAppId;
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        // sdkType is one of two decoded strings, chosen by whether ClientUtils.getSdkType()
        // returns 1.
        sdkType = ClientUtils.getSdkType() == 1 ? NPStringFog.decode("") : NPStringFog.decode("");
        sessionId = sid;
        errorMsg = NPStringFog.decode("");
    }

    public static String formatTime(long timestamp) {
        try {
            // A new SimpleDateFormat is built on every call, so no instance is shared between
            // threads. Any formatting failure yields the decoded fallback string instead of
            // throwing.
            DateFormat dfm = new SimpleDateFormat(NPStringFog.decode(""), Locale.CHINA);
            Date date = new Date(timestamp);
            return dfm.format(date);
        } catch (Throwable e) {
            e.printStackTrace();
            return NPStringFog.decode("");
        }
    }

    public LogEntry setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public LogEntry setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LogEntry setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public LogEntry setDataSize(long size) {
        // Negative sizes are ignored, so the previous value stays (0 by default).
        if (size >= 0) {
            this.dataSize = size;
        }
        return this;
    }

    public LogEntry setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * endTime is refreshed on every call, but costTime keeps the first span. For example, a start
     * at 1000 ms and a first markEnd at 1500 give 500, and a later call at 2000 still reports 500.
     */
    public void markEnd() {
        endTime = SystemClock.uptimeMillis();
        if (costTime == -1) {
            costTime = endTime - startTime;
        }
    }

    public LogEntry setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public LogEntry setAction(String action) {
        this.action = action;
        return this;
    }

    public LogEntry setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public LogEntry setErrorMsg(String errorMsg) {
        // Null or empty messages are ignored, so an earlier error is not erased.
        if (!TextUtils.isEmpty(errorMsg)) {
            this.errorMsg = errorMsg;
        }
        return this;
    }

    public LogEntry appendLog(String log) {
        // Each non-empty piece is followed by the same decoded separator, so the pieces stay in
        // append order in one string.
        if (!TextUtils.isEmpty(log)) {
            logBuffer.append(log).append(NPStringFog.decode(""));
        }
        return this;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(NPStringFog.decode(""), traceId);
            json.put(NPStringFog.decode(""), timestamp);
            json.put(NPStringFog.decode(""), token);
            json.put(NPStringFog.decode(""), appId);
            json.put(NPStringFog.decode(""), eventName);
            json.put(NPStringFog.decode(""), channel);
            json.put(NPStringFog.decode(""), brand);
            json.put(NPStringFog.decode(""), model);
            json.put(NPStringFog.decode(""), osName);
            json.put(NPStringFog.decode(""), osVersion);
            json.put(NPStringFog.decode(""), sdkType);
            json.put(NPStringFog.decode(""), sessionId);
            json.put(NPStringFog.decode(""), pageName);
            json.put(NPStringFog.decode(""), action);
            json.put(NPStringFog.decode(""), resultCode);
            json.put(NPStringFog.decode(""), extra);
            json.put(NPStringFog.decode(""), dataSize);
            json.put(NPStringFog.decode(""), costTime);
            json.put(NPStringFog.decode(""), errorMsg);
            json.put(NPStringFog.decode(""), sequence);
            json.put(NPStringFog.decode(""), logBuffer.toString());
            return json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return NPStringFog.decode("");
    }
}
