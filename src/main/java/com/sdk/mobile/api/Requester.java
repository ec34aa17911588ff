/*
 * Sends one request through a TestableRequest to its API URL in appId. Without a deviceId it calls
 * one endpoint with only appDataJson. With a deviceId it calls another endpoint and adds the id as
 * a second field. The HttpTask returned lets BaseRequest and Timeout cancel the call.
 */
package com.sdk.mobile.api;

import android.content.Context;

import com.sdk.base.framework.bean.DataInfo;
import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.request.ApiCallback;
import com.sdk.base.framework.request.HttpTask;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.module.request.TestableRequest;

import obfuse.NPStringFog;

public final class Requester {

    public static <T> HttpTask request(Context context, String appDataJson, String deviceId, Listener<T> listener) {
        TestableRequest mRequestSender = new TestableRequest<>(context, listener, null);
        String endPoint;
        DataInfo dataInfo;
        // BaseRequest.loadByToken passes null here, taking the one-field branch, while
        // loadByAccount passes its appId.
        if (Log2.isEmpty(deviceId)) {
            endPoint = NPStringFog.decode("");
            dataInfo = new DataInfo();
            dataInfo.putData(NPStringFog.decode(""), appDataJson);
        } else {
            endPoint = NPStringFog.decode("");
            dataInfo = new DataInfo();
            dataInfo.putData(NPStringFog.decode(""), appDataJson);
            dataInfo.putData(NPStringFog.decode(""), deviceId);
        }
        return mRequestSender.request(mRequestSender.appId, endPoint, dataInfo, mRequestSender.createCallback(), 0, ApiCallback.DEFAULT);
    }
}
