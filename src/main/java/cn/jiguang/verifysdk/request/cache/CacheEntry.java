/*
 * Builds a report whose JSON body holds one string payload under a single key; dispatchResult
 * fills it with a verified token and sends it through BaseReport.report. shouldReport returns
 * true, so no report-time condition holds it back.
 */
package cn.jiguang.verifysdk.request.cache;

import android.content.Context;

import cn.jiguang.verifysdk.session.report.BaseReport;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntry extends BaseReport {

    /**
     * Stays null until setPayload is called, and is then written into the body as it stands.
     */
    private String payload;

    public CacheEntry(long elapsedTimestamp) {
        super(elapsedTimestamp);
    }

    @Override
    public String getReportName() {
        return NPStringFog.decode("");
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    protected boolean shouldReport(Context context) {
        return true;
    }

    @Override
    protected JSONObject toJsonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NPStringFog.decode(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
