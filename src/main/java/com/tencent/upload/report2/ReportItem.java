/*
 * Base class for report records. Each subclass supplies a type used to group and route items,
 * while the base captures device, network, time and result fields. The constructor maps the
 * platform network type to the report's own code. toJson writes every field, including the cleaned
 * request URL, into one flat JSON object that ReportQueue batches.
 */
package com.tencent.upload.report2;

import android.text.TextUtils;

import com.tencent.upload.common.Global;
import com.tencent.upload.common.NetworkState;
import com.tencent.upload.log.Logger;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class ReportItem {
    public int errorCode;
    private int protocolVersion = 2;
    private int networkType = 0;
    /**
     * Captured once at construction, like deviceId and timestamp, so a later change in Global is
     * not reflected in an existing item.
     */
    private String clientIp = Global.clientIP;
    public String appId = NPStringFog.decode("");
    public String sessionId = NPStringFog.decode("");
    private String imsi = NPStringFog.decode("");
    public String uin = NPStringFog.decode("");
    private String deviceId = Global.getDeviceId();
    public String userId = NPStringFog.decode("");
    /**
     * Seconds since the epoch, taken when the item is created rather than when it is sent.
     */
    private long timestamp = System.currentTimeMillis() / 1000L;
    private int reportVersion = 2;
    public String appVersion = NPStringFog.decode("");
    public int resultCode = 0;
    public int status = 0;
    public String message = NPStringFog.decode("");
    public long dataSize = 0;
    public long elapsedMs = 0;
    public int retryCount = 0;
    public String requestUrl = NPStringFog.decode("");
    public int errorType = 0;
    private String extraInfo = NPStringFog.decode("");

    public ReportItem() {
        NetworkState.init();
        int netType = NetworkState.getNetworkType();
        // Platform codes map to report codes: 1 stays 1, 3 becomes 2, 2 becomes 3, 6 becomes 4,
        // and anything else becomes 0.
        if (1 == netType) {
            networkType = 1;
        } else if (3 == netType) {
            networkType = 2;
        } else if (2 == netType) {
            networkType = 3;
        } else if (6 == netType) {
            networkType = 4;
        } else {
            networkType = 0;
        }
    }

    /**
     * ReportQueue prefixes userId with this value to key pending lists, and uses values 1 and 4 to
     * choose the upload endpoint.
     */
    public abstract int getType();

    public JSONObject toJson() {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put(NPStringFog.decode(""), protocolVersion);
            jsonObject1.put(NPStringFog.decode(""), networkType);
            jsonObject1.put(NPStringFog.decode(""), deviceId);
            jsonObject1.put(NPStringFog.decode(""), clientIp);
            jsonObject1.put(NPStringFog.decode(""), appVersion);
            jsonObject1.put(NPStringFog.decode(""), resultCode);
            jsonObject1.put(NPStringFog.decode(""), imsi);
            jsonObject1.put(NPStringFog.decode(""), appId);
            jsonObject1.put(NPStringFog.decode(""), uin);
            jsonObject1.put(NPStringFog.decode(""), sessionId);
            jsonObject1.put(NPStringFog.decode(""), userId);
            jsonObject1.put(NPStringFog.decode(""), status);
            jsonObject1.put(NPStringFog.decode(""), message);
            jsonObject1.put(NPStringFog.decode(""), timestamp);
            jsonObject1.put(NPStringFog.decode(""), dataSize);
            jsonObject1.put(NPStringFog.decode(""), elapsedMs);
            jsonObject1.put(NPStringFog.decode(""), retryCount);
            jsonObject1.put(NPStringFog.decode(""), reportVersion);
            jsonObject1.put(NPStringFog.decode(""), cleanUrl(requestUrl));
            jsonObject1.put(NPStringFog.decode(""), errorCode);
            jsonObject1.put(NPStringFog.decode(""), errorType);
            jsonObject1.put(NPStringFog.decode(""), extraInfo);
        } catch (Throwable e) {
            Logger.e(NPStringFog.decode(""), "", e);
        }
        return jsonObject1;
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the string is cut before the first
     * occurrence of a marker found after index 0, and then every regex match of a pattern is
     * removed. Any exception leaves the result as cleaned so far.
     */
    private static String cleanUrl(String url) {
        String clean = url;
        if (TextUtils.isEmpty(clean)) {
            return clean;
        }
        try {
            int idx = clean.indexOf(NPStringFog.decode(""));
            if (idx > 0) {
                clean = clean.substring(0, idx);
            }
            clean = clean.replaceAll(NPStringFog.decode(""), "");
        } catch (Exception e) {
        }
        return clean;
    }
}
