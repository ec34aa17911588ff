/*
 * Reports two integers as a two-element array nested in an inner JSON object, and skips a send
 * when the pair matches the key last stored in SessionPrefs. doReport writes the new key after
 * each attempt, and buildJson is overridden, so no timestamp field is added.
 */
package cn.jiguang.verifysdk.session.report;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.config.SessionPrefs;
import cn.jiguang.verifysdk.crypto2.Logger;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成对上报，记录两个数值，与上次上报的值相同时不再上报
 */
public class PairReport extends BaseReport {

    private int first;
    private int second;

    public PairReport(long timestamp, int first, int second) {
        super(timestamp);
        this.first = first;
        this.second = second;

    }

    private String cacheKey() {
        return first + NPStringFog.decode("") + second;
    }

    @Override
    public String getReportName() {
        return NPStringFog.decode("");
    }

    @Override
    protected boolean shouldReport(Context ctx) {
        String cached = SessionPrefs.getInstance().getStoredKey(ctx);
        // With nothing stored, the pair (0, 0) is never sent.
        if (TextUtils.isEmpty(cached) && first == 0 && second == 0) {
            Logger.info(NPStringFog.decode(""), "");
            return false;
        }
        // Example: first 3 and second 7 give the key 3 plus a separator plus 7, and if
        // getStoredKey returns that same string, the report is skipped.
        if (cacheKey().equals(cached)) {
            Logger.info(NPStringFog.decode(""), "");
            return false;
        }
        return true;
    }

    @Override
    protected JSONObject toJsonBody() {
        JSONObject body = new JSONObject();
        try {
            JSONArray inner = new JSONArray();
            inner.put(first);
            inner.put(second);

            JSONObject arrHolder = new JSONObject();
            arrHolder.put(NPStringFog.decode(""), inner);

            body.put(NPStringFog.decode(""), arrHolder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    protected void doReport(Context ctx) {
        // super.doReport swallows its errors, so the key is saved even when sending failed.
        super.doReport(ctx);
        SessionPrefs.getInstance().saveSignature(ctx, cacheKey());
    }

    @Override
    public JSONObject buildJson() {
        return toJsonBody();
    }
}
