/*
 * Asks the server for a user's real-name status and returns it to the caller as a small status
 * map. getCertification builds the request URL from a base address, which it gets through a
 * synchronous SDKRouter action, plus a decoded path, then posts the JSON request. On success it
 * fills the map with the age and a status code, calls callBack.onSuccess, and then uploads the
 * same result through reportUserEvent. A failed request and an exception while sending it both
 * reach callBack.onFail with -11001.
 */
package com.ms.sdk.plugin.channel.uitls;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.channel.MsChannelProvider;
import com.ms.sdk.plugin.channel.bean.CertificationInfo;
import com.ms.sdk.plugin.channel.bean.UserEventData;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class CertificationUtils {
    private static final String TAG = "";

    public static void getCertification(final Context context, JSONObject apiQueryRealNameRequest,
                                        final SDKRouterCallBack callBack) {
        try {
            MsRequest.post(context, (String) SDKRouter.getInstance()
                            .syncAction(ApplicationCache.get(), NPStringFog.decode(""), null)
                            + NPStringFog.decode("")
                    , apiQueryRealNameRequest.toString(), new MsRequestCallback<CertificationInfo>() {
                        @Override
                        public void onSuccess(int code, String msg, CertificationInfo pluginData) {
                            // Status codes: realNameFlag other than 1 gives 1; realNameFlag 1 with
                            // minors 1 gives 2; realNameFlag 1 with any other minors value gives
                            // 3. For example, realNameFlag=1 and minors=0 gives 3. The age goes
                            // into the map in every branch.
                            Map<String, Object> map = new HashMap<>(3);
                            map.put(NPStringFog.decode(""), pluginData.age);
                            if(pluginData.realNameFlag==1){
                                if(pluginData.minors==1){
                                    map.put(NPStringFog.decode(""), 2);
                                    map.put(NPStringFog.decode(""), "");
                                    // The caller is answered before the event is uploaded.
                                    callBack.onSuccess(NPStringFog.decode(""), map);
                                    reportUserEvent(NPStringFog.decode(""), "", String.valueOf(pluginData.age));
                                }else {
                                    map.put(NPStringFog.decode(""), 3);
                                    map.put(NPStringFog.decode(""), "");
                                    callBack.onSuccess(NPStringFog.decode(""), map);
                                    reportUserEvent(NPStringFog.decode(""), "", String.valueOf(pluginData.age));
                                }
                            }else {
                                map.put(NPStringFog.decode(""), 1);
                                map.put(NPStringFog.decode(""), "");
                                callBack.onSuccess(NPStringFog.decode(""), map);
                                // For a user without real-name status, the uploaded age is always
                                // "0", while the map given to the caller still holds
                                // pluginData.age.
                                reportUserEvent(NPStringFog.decode(""), "", String.valueOf(0));
                            }

                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            // The server's code and message are dropped, so the caller sees the
                            // same -11001 as for a local exception and cannot tell the two apart.
                            callBack.onFail(-11001,NPStringFog.decode(""),"");
                        }
                    });
        } catch (Exception e) {
            // Reached when building the URL or starting the post throws, for example a
            // ClassCastException if syncAction returns something other than a String.
            callBack.onFail(-11001, NPStringFog.decode(""), "");
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    /**
     * Copies the three strings into a UserEventData and hands it to MsChannelProvider for upload;
     * every call here passes "" for minors.
     */
    private static void reportUserEvent(String realNameFlag,String minors,String age){
        UserEventData userEventData =  new UserEventData();
        userEventData.realNameFlag = realNameFlag;
        userEventData.minors = minors;
        userEventData.age = age;
        MsChannelProvider.userEventDataUpload(userEventData);
    }
}
