/*
 * Keeps result handlers keyed by callback id so that each stored handler is handed out once: put
 * stores it, and get removes and returns it. When no handler is stored, get returns a shared
 * fallback that only logs the result. put and get lock on the class object, while contain reads
 * the concurrent map without that lock.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

/**
 * 用于接受返回结果，并触发回调
 */
public class OneTimeResultCallbackMap {
    private static final String TAG = "d5g-OneTimeResultCall";
    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<String, IResultHandler>();
    /**
     * Fallback for ids with no stored handler: it logs the result's text as a warning, and if the
     * result is null the resulting exception is caught and logged instead.
     */
    private static IResultHandler tempCallback = new IResultHandler() {
        @Override
        public void onFinish(PluginResultBean pluginResultBean){
            try{
                MSLog.w(NPStringFog.decode(""),NPStringFog.decode("")+pluginResultBean.toString());
            }catch (Exception e){
                MSLog.e(NPStringFog.decode(""),"onSuccess: ",e);
            }
        }
    };

    /**
     * callback放入map中
     */
    public static void put(String callbackId, IResultHandler handler) {
        MSLog.i(NPStringFog.decode(""),"put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            try {
                MSLog.i(NPStringFog.decode(""),"put: 进入synchronized");
                // ConcurrentHashMap rejects a null id or handler with a NullPointerException,
                // which is caught and logged, so that entry is simply not stored; a repeated id
                // replaces the earlier handler.
                callbackMap.put(callbackId,handler);
            } catch (NullPointerException e) {
                MSLog.e(NPStringFog.decode(""),"put: ",e);
            }
        }
    }

    /**
     * 根据callbackId获取到map的callback，未找到时返回默认回调
     */
    public static IResultHandler get(String callbackId) {
        MSLog.i(NPStringFog.decode(""),"get: ");
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(NPStringFog.decode(""),"get: 进入synchronized");
            IResultHandler iResultHandler = null;
            try {
                // Removing rather than reading makes each handler one-shot, so a second get for
                // the same id returns the fallback. A null id throws inside remove and also ends
                // in the fallback.
                iResultHandler = callbackMap.remove(callbackId);
            } catch (NullPointerException e) {
                MSLog.e(NPStringFog.decode(""),"put: ",e);
            }
                if (iResultHandler != null) {
                    return iResultHandler;
                } else {
                    MSLog.w(NPStringFog.decode(""),"");
                    return tempCallback;
                }
        }
    }

    public static boolean contain(String callbackId) {
        MSLog.i(NPStringFog.decode(""),"contain: ");
        // Outside the lock, so another thread may remove the entry between this check and a later
        // get; a null id throws here because nothing catches it.
        return callbackMap.containsKey(callbackId);
    }
}
