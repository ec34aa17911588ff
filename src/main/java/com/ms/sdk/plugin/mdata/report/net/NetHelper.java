/*
 * Posts a request to the MData host and reduces the reply to a single boolean. The URL is the host
 * from MDataApi plus one of two decoded suffixes, chosen by isTestEnvironment. The path argument
 * is passed through to MsRequest.post unchanged.
 */
package com.ms.sdk.plugin.mdata.report.net;

import android.util.Log;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.mdata.MDataApi;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import obfuse.NPStringFog;

public class NetHelper {
    private static final String TAG = "";

    public static void post(String path, boolean isTestEnvironment, ReportHelper.CommonBooleanCallback callback) {

        String host = MDataApi.getMDataHost();
        String url = host + NPStringFog.decode("");
        if (isTestEnvironment) {
            url = host + NPStringFog.decode("");
        }
        Log.i(NPStringFog.decode(""), NPStringFog.decode("") + url);
        // The callback gets true only from onSuccess with errorId 0. A non-zero errorId or any
        // onFailure gives false, and a null callback is skipped.
        MsRequest.post(ApplicationCache.get(), url, null, null, path, true, new MsRequestCallback() {
            @Override
            public void onSuccess(int errorId, String errorMsg, Object data) {
                Log.i(TAG, NPStringFog.decode("") + errorId + NPStringFog.decode("") + errorMsg);
                if (callback != null) {
                    callback.onResult(errorId == 0 ? true : false);
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg, Object data) {
                Log.i(TAG, NPStringFog.decode("") + errorId + NPStringFog.decode("") + errorMsg);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
