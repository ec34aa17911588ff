/*
 * Sends the policy plugin's HTTP POST requests. Each method builds a form parameter map and passes
 * it, with the caller's callback, to MsRequest.post. The two query methods get a base address from
 * a synchronous SDKRouter action, append a path, and start from the certification info map that
 * MsPolicyApiLogic supplies. postData builds its own map and posts to a URL the caller passes in.
 * The class keeps no state, and results arrive only through the callback.
 */
package com.ms.sdk.plugin.policy.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.policy.MsPolicyApiLogic;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class RequestHelper {
    public static final String KEY_PID = "pid";
    public static final String KEY_EVENTID = "";
    public static final String KEY_PARAM = "";
    public static final String KEY_VALUE = "";
    public static final String KEY_EXT = "";
    private static final String TAG = "";

    /**
     * currentTime goes in as the integer argument of MsRequest.post, where getRemainderAmount
     * passes a fixed 1; what that argument controls is decided inside MsRequest.
     */
    public static void getRemainPlayTime(Context context, int currentTime, MsRequestCallback callback) {
        String url = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null)+ NPStringFog.decode("");
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + url);
        HashMap<String, String> params = MsPolicyApiLogic.getInstance().getCertificationInfoMap();
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + params.toString());
        MsRequest.post(context, url, params, currentTime, callback);
    }
    public static void getRemainderAmount(Context context, String amount, String pubKeyStr, MsRequestCallback callback) {
        // The cast to String throws ClassCastException if the router action returns any other
        // type.
        String url = (String) SDKRouter.getInstance().syncAction(context, NPStringFog.decode(""), null)
                + NPStringFog.decode("");
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + url);
        Map<String, String> params = MsPolicyApiLogic.getInstance().getCertificationInfoMap();
        // amount and pubKeyStr are added only when non-empty, so the request carries the
        // certification entries plus at most two more.
        if (!TextUtils.isEmpty(amount)) {
            params.put(NPStringFog.decode(""), amount);
        }
        if (!TextUtils.isEmpty(pubKeyStr)){
            params.put(NPStringFog.decode(""), pubKeyStr);
        }
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + params.toString());
        MsRequest.post(context, url, params, 1, callback);
    }

    public static void postData(Context context, String url, String pid, String eventId , String param, String value, String ext, MsRequestCallback callback) {
        // Capacity 5 matches the most entries this map can hold. pid, eventId, param and value are
        // always put, even when null or empty, while ext is added only when non-empty.
        Map<String, String> params = new HashMap<>(5);
        params.put(NPStringFog.decode(""), pid);
        params.put(NPStringFog.decode(""), eventId);
        params.put(NPStringFog.decode(""), param);
        params.put(NPStringFog.decode(""), value);
        if(!TextUtils.isEmpty(ext))params.put(NPStringFog.decode(""), ext);
        // This uses the post overload without the integer argument the other two methods pass.
        MsRequest.post(context, url, params, callback);
    }
}
