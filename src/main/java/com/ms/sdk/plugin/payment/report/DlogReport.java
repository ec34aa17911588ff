/*
 * Builds a map from up to four event fields, leaving out any that are null or empty, logs it, and
 * passes it to the SDK router as an action on the cached application context. report is static and
 * keeps no state, so each call builds and sends its own map.
 */
package com.ms.sdk.plugin.payment.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 打点上报
 */
public class DlogReport {
    private static final String TAG = "";

    public static void report(String eventId, String eventParam, String eventParamValue, String extraStr) {
        // Starts at capacity zero and grows as entries are added, so a call with all four fields
        // empty still routes an empty map.
        HashMap<String, String> dLogParamMap = new HashMap<>(0);
        if (!TextUtils.isEmpty(eventId)) {
            dLogParamMap.put(NPStringFog.decode(""), eventId);
        }
        if (!TextUtils.isEmpty(eventParam)) {
            dLogParamMap.put(NPStringFog.decode(""), eventParam);
        }
        if (!TextUtils.isEmpty(eventParamValue)) {
            dLogParamMap.put(NPStringFog.decode(""), eventParamValue);
        }
        // 报错拓展字段
        if (!TextUtils.isEmpty(extraStr)) {
            dLogParamMap.put(NPStringFog.decode(""), extraStr);
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + dLogParamMap);

        // The router gets the application-wide context, so callers need not hold a Context of
        // their own.
        SDKRouter.getInstance().action(getApplication(), NPStringFog.decode(""), dLogParamMap, null);
    }

    private static Context getApplication() {
        return ApplicationCache.get();
    }
}
