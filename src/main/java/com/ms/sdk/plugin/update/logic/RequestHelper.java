/*
 * Builds request URLs from a host fetched once from the SDK router and sends two GET requests
 * through MsRequest. getDownloadUrl sends the app's package name and passes the parsed
 * DownloadUrl, or the failure, straight to the caller's MsCallBack. report sends a value fetched
 * from the router and only logs the outcome.
 */
package com.ms.sdk.plugin.update.logic;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.update.bean.DownloadUrl;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * 检测更新请求
 */

public class RequestHelper {

    /**
     * HOST is resolved once, by a synchronous router call during class initialization; both URL
     * constants are built from it at that moment, so a later router result does not change them.
     */
    private static String HOST=(String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null);




    public static final String URL_GET_DOWNLOAD_URL = HOST+NPStringFog.decode("");

    /**
     * 上报接口
     */
    public static final String URL_UPLOAD = HOST+NPStringFog.decode("");

    /**
     * 获取更新下载地址
     * @param callBack
     */
    public static void getDownloadUrl(final MsCallBack callBack) {
        Map<String, String> pairs = new HashMap<>();
        // The running application's package name is the only query parameter, so the server's
        // answer is tied to this app.
        pairs.put(NPStringFog.decode(""), ApplicationCache.get().getPackageName());
        MsRequest.get(ApplicationCache.get(), URL_GET_DOWNLOAD_URL, pairs, new MsRequestCallback<DownloadUrl>() {

            @Override
            public void onSuccess(int code, String msg, DownloadUrl downloadUrl) {
                // The response code is dropped and only the message and parsed object reach the
                // caller; downloadUrl may be null, which UpdateHelper.checkUpdate turns into a
                // failure.
                callBack.onSuccess(msg, downloadUrl);
            }

            @Override
            public void onFailure(int statusCode, String msg, Object bindObj) {
                callBack.onFail(statusCode, msg, bindObj);
            }
        });
    }

    /**
     * 上报接口
     */
    public static void report() {

      String nickName= (String)SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""),null);
        Map<String, String> pairs = new HashMap<>();
        pairs.put(NPStringFog.decode(""), nickName);

        // DownloadUrl is reused as the response type although the result is only logged; neither
        // callback reaches any caller, so report gives no result back.
        MsRequest.get(ApplicationCache.get(), URL_UPLOAD, pairs, new MsRequestCallback<DownloadUrl>() {
            @Override
            public void onSuccess(int code, String msg, DownloadUrl downloadUrl) {
                MSLog.d(UpdateHelper.TAG, NPStringFog.decode(""));
            }

            @Override
            public void onFailure(int statusCode, String msg, Object bindObj) {
                MSLog.d(UpdateHelper.TAG, NPStringFog.decode(""));
            }
        });
    }
}
