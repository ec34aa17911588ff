/*
 * Builds a map from up to four event fields and hands it to a router action with the cached
 * application context. The two-argument overload reports only eventId and eventParam.
 */
package com.ms.sdk.plugin.adtrack.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

import obfuse.NPStringFog;

public class DLogHelper {
    private static final String TAG = "";

    public static void report(String eventId,String eventParam,String eventParamValue,String pay_order){
        HashMap<String,Object> reportData = new HashMap<>(4);
        // Null or empty fields are left out of the map rather than sent blank. If all four are
        // empty, an empty map is still logged and sent.
        if(!TextUtils.isEmpty(eventId)){
            reportData.put(NPStringFog.decode(""),eventId);
        }if(!TextUtils.isEmpty(eventParam)){
            reportData.put(NPStringFog.decode(""),eventParam);
        }if(!TextUtils.isEmpty(eventParamValue)){
            reportData.put(NPStringFog.decode(""),eventParamValue);
        }
        if(!TextUtils.isEmpty(pay_order)){
            reportData.put(NPStringFog.decode(""),pay_order);
        }
        MSLog.i(NPStringFog.decode(""),NPStringFog.decode("")+ reportData);
        SDKRouter.getInstance().action(ApplicationCache.get(),NPStringFog.decode(""), reportData,null);
    }

    public static void report(String eventId,String eventParam){
        report(eventId,eventParam,null,null);
    }
}
