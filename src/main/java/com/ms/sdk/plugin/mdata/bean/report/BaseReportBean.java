/*
 * Holds one report event (event id, param, value and an extra JSON object) and turns it, together
 * with the current user's pid, into a JSON string for sending. The three-argument and
 * four-argument constructors set the event fields, and the four-argument one also replaces the
 * extra object.
 */
package com.ms.sdk.plugin.mdata.bean.report;

import android.support.annotation.NonNull;

import com.ms.sdk.plugin.mdata.MDataApi;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class BaseReportBean {

    private String pid = NPStringFog.decode("");
    public String eventId = NPStringFog.decode("");

    public String param = NPStringFog.decode("");

    public String value = NPStringFog.decode("");

    /**
     * Starts as an empty object, so a bean built without an ext argument still serializes an
     * object here.
     */
    public JSONObject ext = new JSONObject();

    public BaseReportBean(){
        super();
    }

    public BaseReportBean(@NonNull String eventId, @NonNull String param, @NonNull String value) {
        this.eventId = eventId;
        this.param = param;
        this.value = value;
    }

    public BaseReportBean(@NonNull String eventId, @NonNull String param, @NonNull String value, @NonNull JSONObject ext) {
        this.eventId = eventId;
        this.param = param;
        this.value = value;
        this.ext = ext;
    }

    public String getEventId(){
        return eventId;
    }

    /**
     * 从登陆信息中获取pid
     */
    public String getReportParams(){
        // The pid is read from MDataApi's userinfo at call time, not at construction. A null
        // userinfo raises a NullPointerException that the catch below absorbs, so the string then
        // holds only the keys put before that point.
        JSONObject data = new JSONObject();
        try {
            data.put(NPStringFog.decode(""), eventId);
            data.put(NPStringFog.decode(""), MDataApi.getInstance().userinfo.pid);
            data.put(NPStringFog.decode(""), param);
            data.put(NPStringFog.decode(""), value);
            data.put(NPStringFog.decode(""), ext);
        }catch (Exception e){
            e.printStackTrace();
        }
        return data.toString();
    }

}
