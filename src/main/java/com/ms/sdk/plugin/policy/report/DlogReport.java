/*
 * Sends an analytics event through a router action. Each of the four arguments goes into the map
 * only when non-empty. The map is logged, then dispatched with the context from ApplicationCache
 * and a null callback, so the outcome is never observed.
 */
package com.ms.sdk.plugin.policy.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

import obfuse.NPStringFog;

public class DlogReport {
    private static final String TAG = "";
    public static void report(String eventId, String eventParam, String eventParamValue, String extraStr) {
        // Capacity 4 matches the most entries the map can hold. If all arguments are empty, the
        // empty map is still sent.
        HashMap<String, String> paramsMap = new HashMap<>(4);

        if(!TextUtils.isEmpty(eventId)){
            paramsMap.put(NPStringFog.decode(""), eventId);
        }

        if(!TextUtils.isEmpty(eventParam)){
            paramsMap.put(NPStringFog.decode(""), eventParam);
        }

        if(!TextUtils.isEmpty(eventParamValue)){
            paramsMap.put(NPStringFog.decode(""), eventParamValue);
        }

        if(!TextUtils.isEmpty(extraStr)){
            paramsMap.put(NPStringFog.decode(""), extraStr);
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + paramsMap);
        //上报日志
        SDKRouter.getInstance().action(ApplicationCache.get(),  NPStringFog.decode(""), paramsMap, null);
    }
}
