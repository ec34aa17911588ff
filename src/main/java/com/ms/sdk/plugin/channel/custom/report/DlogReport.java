/*
 * Gathers up to four event fields into a map, logs the map and sends it through SDKRouter as one
 * action on the application context.
 */
package com.ms.sdk.plugin.channel.custom.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 上报dlog
 */
public class DlogReport {

    private static final String TAG = "";

    /**
     * report
     *
     * @param eventId      eventId
     * @param eventParam      eventParam
     * @param eventParamValue eventParamValue
     * @param eventExtValue   eventExtValue
     */
    public static void report(String eventId, String eventParam, String eventParamValue, String eventExtValue) {
        HashMap<String, String> map = new HashMap<>(4);
        // Null or empty values are left out, so the map holds only the fields that were actually
        // given.
        if (!TextUtils.isEmpty(eventId)) {
            map.put(NPStringFog.decode(""), eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            map.put(NPStringFog.decode(""), eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)) {
            map.put(NPStringFog.decode(""), eventParamValue);
        }
        if (!TextUtils.isEmpty(eventExtValue)) {
            map.put(NPStringFog.decode(""), eventExtValue);
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + map);
        // The last argument to action is null, and the call's return value is ignored, so nothing
        // from the router reaches the caller.
        SDKRouter.getInstance().action(ApplicationCache.get(), NPStringFog.decode(""), map, null);
    }
}
