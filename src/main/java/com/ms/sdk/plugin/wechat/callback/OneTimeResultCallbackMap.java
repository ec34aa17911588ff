/*
 * Keeps one-shot result handlers keyed by string in a shared static map. put registers a handler,
 * and a later get with the same key removes and returns it, so each registration is handed out at
 * most once. When nothing is registered, get returns a shared fallback handler instead of null.
 */
package com.ms.sdk.plugin.wechat.callback;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;

import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

/**
 * 一次性的回调结果字典
 * 用完一次后需要删除
 */
public class OneTimeResultCallbackMap {
    private static final String TAG = "d5g-OneTimeResultCall";
    /**
     * callback字典，按key匹配回调
     */
    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();

    /**
     * 临时回调
     */
    private static IResultHandler tempCallback =
            new IResultHandler() {
                @Override
                public void onFinish(PluginResultBean result) {
                    // Any exception while logging, such as a null result whose toString call
                    // fails, is caught here so the fallback never throws.
                    try {
                        MSLog.w(NPStringFog.decode(""),
                                NPStringFog.decode("")
                                        + result.toString());
                    } catch (Exception e) {
                        MSLog.e(NPStringFog.decode(""), "onSuccess: ", e);
                    }

                }


            };

    /**
     * ConcurrentHashMap rejects a null key or callback with NullPointerException; that is logged
     * and nothing is stored.
     */
    public static void put(String key, IResultHandler callback) {
        MSLog.i(NPStringFog.decode(""), "put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            try {
                MSLog.i(NPStringFog.decode(""), "put: 进入synchronized");
                callbackMap.put(key, callback);
            } catch (NullPointerException e) {
                MSLog.e(NPStringFog.decode(""), "put: ", e);
            }
        }
    }

    /**
     * A second get for the same key finds nothing and yields the fallback.
     */
    public static IResultHandler get(String key) {
        MSLog.i(NPStringFog.decode(""), "get: ");
        IResultHandler result;
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(NPStringFog.decode(""), "get: 进入synchronized");
            try {
                // A null key throws here and is treated as not found.
                result = callbackMap.remove(key);
            } catch (NullPointerException e) {
                MSLog.e(NPStringFog.decode(""), "put: ", e);
                result = null;
            }
            if (result != null) {
                return result;
            }
            // 找不到时返回临时回调，避免返回null
            MSLog.w(NPStringFog.decode(""),
                    "");

            return tempCallback;
        }
    }

}
