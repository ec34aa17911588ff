/*
 * Static facade over one DefaultCryptoHelper: it builds the JSON request body from a signed
 * payload and the device id, and passes decryption straight through.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pre-login request of the telecom SDK: its url and its sealed body, and the opening of the answer.
 */
public class CryptoUtil {
    private static final CryptoHelper helper = new DefaultCryptoHelper();

    public static String getRequestUrl(Context context) {
        // The context argument is not used; the value comes from getSignKey.
        return helper.getSignKey();
    }

    public static String buildRequestBody(Context context, String appKey, String appSecret, String accessCode, long syncTime, String version) throws JSONException {
        JSONObject body = new JSONObject();
        // The signing timestamp is the local clock plus syncTime. For example, a local time of
        // 1000 with a syncTime of -200 signs with 800.
        body.put(NPStringFog.decode(""), helper.signPayload(context, appKey, appSecret, accessCode, System.currentTimeMillis() + syncTime, version));
        body.put(NPStringFog.decode(""), DeviceInfo.getDeviceId(context));
        return body.toString();
    }

    public static String decrypt(String data, String key) {
        return helper.decryptWithKey(data, key);
    }
}
