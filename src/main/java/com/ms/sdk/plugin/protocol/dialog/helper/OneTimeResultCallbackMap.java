/*
 * Static registry of result handlers keyed by string, each meant to be taken out once. put stores
 * a handler, get removes and returns it, and contain checks for a key without removing it. A get
 * for a key that was never stored, or a second get for the same key, returns a shared fallback
 * handler that only logs the result. Callers can therefore call onFinish on whatever get returns
 * without a null check.
 */
package com.ms.sdk.plugin.protocol.dialog.helper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;

import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

/**
 * 只能使用一次的OneTimeResultCallback缓存
 */
public class OneTimeResultCallbackMap {

    private static final String TAG = "d5g-OneTimeResultCall";
    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();
    private static IResultHandler tempCallback = new IResultHandler() {
        @Override
        public void onFinish(PluginResultBean resultBean) {
            try {
                MSLog.w(NPStringFog.decode(""), NPStringFog.decode("") + resultBean.toString());
            } catch (Exception e) {
                MSLog.e(NPStringFog.decode(""), "onSuccess: ", e);
            }
        }
    };


    public static void put(String key, IResultHandler value) {
        MSLog.i(NPStringFog.decode(""), "put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            try {
                MSLog.i(NPStringFog.decode(""), "put: 进入synchronized");
                // ConcurrentHashMap throws NullPointerException for a null key or value; it is
                // caught and logged here, so a null handler is simply not stored.
                callbackMap.put(key, value);
            } catch (NullPointerException e) {
                MSLog.e(NPStringFog.decode(""), "put: ", e);
            }
        }

    }


    public static IResultHandler get(String key) {
        MSLog.i(NPStringFog.decode(""), "get: ");
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(NPStringFog.decode(""), "get: 进入synchronized");
            IResultHandler value = null;
            try {
                // Removing the entry instead of reading it is what makes each handler usable only
                // once.
                value = callbackMap.remove(key);
            } catch (NullPointerException e) {
                MSLog.e(NPStringFog.decode(""), "put: ", e);
            }
            if (value != null) {
                return value;
            } else {
                MSLog.w(NPStringFog.decode(""),
                        "");

                return tempCallback;
            }
        }

    }

    /**
     * Runs without the class lock, so a true answer can be outdated by the time a following get
     * removes the entry.
     */
    public static boolean contain(String key) {
        MSLog.i(NPStringFog.decode(""), "contain: ");
        return callbackMap.containsKey(key);
    }


}
