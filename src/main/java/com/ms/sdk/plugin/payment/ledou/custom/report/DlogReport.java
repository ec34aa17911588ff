/*
 * Sends an analytics event: the four arguments that are non-empty go into a map, which is logged
 * and passed to an asynchronous router action with the application context and no callback.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

import obfuse.NPStringFog;

public class DlogReport {

    private static final String TAG = "";

    public static void report(String eventId, String eventParam, String eventParamValue, String extraStr) {

        // Each argument is added only when non-null and non-empty, so four empty arguments still
        // send an empty map.
        HashMap map = new HashMap<>(0);

        if (!TextUtils.isEmpty(eventId)) {
            map.put(NPStringFog.decode(""), eventId);
        }

        if (!TextUtils.isEmpty(eventParam)) {
            map.put(NPStringFog.decode(""), eventParam);
        }

        if (!TextUtils.isEmpty(eventParamValue)) {
            map.put(NPStringFog.decode(""), eventParamValue);
        }

        if (!TextUtils.isEmpty(extraStr)) {
            map.put(NPStringFog.decode(""), extraStr);
        }

        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + map);

        // The null callback means the caller never learns whether the report went through.
        SDKRouter.getInstance().action(getApplication(), NPStringFog.decode(""), map, null);


    }


    private static Context getApplication() {
        return ApplicationCache.get();
    }


}
