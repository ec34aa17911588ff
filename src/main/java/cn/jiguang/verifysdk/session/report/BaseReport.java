/*
 * Base for event reports that share one send path. report checks the subclass gate shouldReport,
 * and when it passes, doReport builds the body, adds base fields through
 * JCoreInterface.fillBaseReport and sends it with JCoreInterface.report. Subclasses supply the
 * name, the gate and the body, and buildJson adds the timestamp by default.
 */
package cn.jiguang.verifysdk.session.report;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.test.EventReporter;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报基类，封装上报公共逻辑
 */
public abstract class BaseReport {

    protected long timestamp;

    public BaseReport(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 返回上报名称 key
     */
    public abstract String getReportName();

    /**
     * 是否满足上报开关条件
     */
    protected abstract boolean shouldReport(Context ctx);

    /**
     * 构造 json 体
     */
    protected abstract JSONObject toJsonBody();

    /**
     * 执行上报逻辑
     */
    public void report(Context ctx) {
        // A closed gate only logs the report name; nothing is sent or stored.
        if (shouldReport(ctx)) {
            doReport(ctx);
        } else {
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + getReportName());
        }
    }


    /**
     * 实际调用 JCoreInterface 上报
     */
    protected void doReport(Context ctx) {
        // Any Throwable from building or sending is logged and swallowed. Callers therefore never
        // see a failure, and subclass code that follows super.doReport still runs.
        try {

            String key = getReportName();
            JSONObject body = buildJson();
            body = JCoreInterface.fillBaseReport(body, key);
            EventReporter.report(10001, NPStringFog.decode(""), key, body);
            JCoreInterface.report(ctx, body, true);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + body.toString() + NPStringFog.decode("") + hashCode());

        } catch (Throwable exc) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + exc);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 包含时间戳的 JSON 构造，可供子类复用
     */
    public JSONObject buildJson() {
        JSONObject body = toJsonBody();
        try {
            // A null body is returned unchanged, without the timestamp.
            if (body != null) body.put(NPStringFog.decode(""), timestamp);
        } catch (JSONException ignored) {
        }
        return body;
    }
}
