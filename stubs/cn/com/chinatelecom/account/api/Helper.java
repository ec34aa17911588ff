package cn.com.chinatelecom.account.api;

import android.content.Context;

/**
 * Stand-in for the telecom SDK's native library (its JNI bridge), which can't be had: the server urls it holds
 * are none (no telecom server can be reached), and sealing and opening of requests, answers and logs pass the data
 * through unchanged.
 */
public class Helper {
    public static String cepahsul() {
        return "";
    }

    public static String cemppmul() {
        return "";
    }

    public static String dnepah(Context context, String appId, String appKey, String payload, long timestamp, String version) {
        return payload;
    }

    public static String dnepmo(Context context, String appId, String appSign, String data, long timestamp, String version) {
        return data;
    }

    public static byte[] dnepmret(byte[] data, String key) {
        return data;
    }

    public static String guulam(Context context, String json) {
        return json;
    }

    public static String eneulret(String logs) {
        return logs;
    }

    public static byte[] dneulret(byte[] data) {
        return data;
    }
}
