/*
 * Sends account API calls through MsRequest with the application context from ApplicationCache.
 * Every overload ends in a MsRequest get or post, and the token variants read the access token and
 * token type from LocalDataImpl. Callers may pass parameters as a map or as a ready JSON string.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import java.util.Map;

import org.json.JSONObject;

/**
 * 账号接口的请求：经 MsRequest 发出，needToken 时带上本地保存的令牌 (带令牌的 POST 以 json 发送参数)。
 * 较长的形式多一个标志 (调用处都为 true)，请求本身不受它影响。
 */
public class RequestHelper {

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still build
     * only one instance.
     */
    private static RequestHelper instance;

    private final ILocalData localData = new LocalDataImpl();

    public static synchronized RequestHelper getInstance() {
        if (instance == null) {
            instance = new RequestHelper();
        }
        return instance;
    }

    public void get(String url, Map<String, String> params, boolean needToken, MsAccountCallback callback) {
        if (needToken) {
            // Token and type are read from local data on every call, not held here, so a token
            // stored after the helper was created is used by the next request.
            MsRequest.get(ApplicationCache.get(), url, localData.getAccessToken(), localData.getTokenType(), params, callback);
        } else {
            MsRequest.get(ApplicationCache.get(), url, params, callback);
        }
    }

    public void get(String url, Map<String, String> params, boolean flag, boolean needToken, MsAccountCallback callback) {
        get(url, params, needToken, callback);
    }

    public void post(String url, Map<String, String> params, boolean needToken, MsAccountCallback callback) {
        if (needToken) {
            // A map POST with a token goes through the explicit-token overload below, which
            // serializes the map, so a map with key a and value 1 is sent as the JSON text
            // {"a":"1"}.
            post(url, params, true, localData.getAccessToken(), localData.getTokenType(), callback);
        } else {
            MsRequest.post(ApplicationCache.get(), url, params, callback);
        }
    }

    public void post(String url, Map<String, String> params, boolean flag, boolean needToken, MsAccountCallback callback) {
        post(url, params, needToken, callback);
    }

    /**
     * Uses the token and type given by the caller instead of local data, so it can send a token
     * other than the stored one.
     */
    public void post(String url, Map<String, String> params, boolean flag, String accessToken, String tokenType, MsAccountCallback callback) {
        MsRequest.post(ApplicationCache.get(), url, accessToken, tokenType, new JSONObject(params).toString(), true, callback);
    }

    public void post(String url, String json, boolean needToken, MsAccountCallback callback) {
        if (needToken) {
            MsRequest.post(ApplicationCache.get(), url, localData.getAccessToken(), localData.getTokenType(), json, true, callback);
            // The return keeps the token-less send below from also running after the token
            // request.
            return;
        }
        MsRequest.post(ApplicationCache.get(), url, json, callback);
    }
}
