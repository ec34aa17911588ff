/*
 * Runs one authorisation or number lookup per instance and hands at most one result to the
 * caller's CallBack. The constructor starts a TimeoutTask. requestAuthorise either serves a cached
 * result or sends a rate-limited request that CachingCallback answers, and requestMobile clears
 * the cache and is answered through MobileCallback. The callbacks and the timeout all end in
 * handleSuccess or handleFailed, which stop the timer, deliver the result once and then report the
 * outcome.
 */
package com.sdk.mobile.auth.request;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.bean.DataInfo;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.ApiCallback;
import com.sdk.base.framework.request.HttpTask;
import com.sdk.base.framework.request.util.CacheHelper;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.f.crypto.AesCrypto;
import com.sdk.base.framework.f.crypto.FrequencyLimiter;
import com.sdk.base.framework.f.network.Cache;
import com.sdk.base.framework.f.report.ReportCache;
import com.sdk.base.framework.utils.response.ResponseHelper;
import com.sdk.mobile.api.Requester;
import com.sdk.base.module.request.TestableRequest;

import obfuse.NPStringFog;

public class AuthorizeRequest<T> {
    final static String TAG = "";
    /**
     * Set once a request is sent; TimeoutTask reads it to cancel the in-flight call when time runs
     * out.
     */
    HttpTask task;
    static Boolean isDebug = BuildConfig.DEBUG;
    Context context;
    private int timeout;
    /**
     * Cleared after the first delivery, so whichever of response or timeout comes second never
     * reaches the caller.
     */
    private CallBack<T> callBack;
    private TimeoutTask timeoutTask;

    public AuthorizeRequest(Context context, int timeoutSeconds, CallBack<T> callBack) {
        this.context = context;
        this.callBack = callBack;
        // A zero or negative timeout falls back to 30 seconds, e.g. 0 becomes 30 and the timer
        // fires after 30000 ms.
        if (timeoutSeconds <= 0) {
            timeoutSeconds = 30;
        }
        this.timeout = timeoutSeconds;
        this.timeoutTask = new TimeoutTask(this, timeoutSeconds * 1000);
        this.timeoutTask.schedule();
        ReportCache.initStore();
    }

    final void handleFailed(int status, int code, String message) {
        // Prefers the trace id held by ReportCache and falls back to a random 20-character one
        // when that is empty.
        String traceId = ReportCache.getStore().getMessage();
        if (Log2.isEmpty(traceId)) {
            traceId = AesCrypto.randomString(20);
        }
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
        }
        if (this.callBack != null) {
            this.callBack.onFailed(status, code, message, traceId);
            this.callBack = null;
        }
        ResponseHelper.reportError(this.context, code, message, traceId, this.timeout);
    }

    final void handleSuccess(int status, String message, int code, T data, String traceId) {
        if (Log2.isEmpty(traceId)) {
            traceId = AesCrypto.randomString(20);
        }
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
        }
        if (this.callBack != null) {
            this.callBack.onSuccess(status, message, code, data, traceId);
            this.callBack = null;
        }
        ResponseHelper.reportError(this.context, code, message, traceId, this.timeout);
    }

    public final void requestAuthorise(int requestType) {
        // A non-empty cached entry for this request type skips the network: its trace id and
        // content are split out and delivered as status 0, code 100.
        String cached = CacheHelper.getCache(this.context, requestType, Cache.DEFAULT.getKey());
        if (Log2.isNotEmpty(cached)) {
            String traceId = CacheHelper.getTraceId(cached);
            String data = CacheHelper.getContent(cached);
            handleSuccess(0, NPStringFog.decode(""), 100, (T) data, traceId);
            return;
        }
        // When FrequencyLimiter refuses, the caller gets status 1, code 201001 and nothing is
        // sent.
        if (!FrequencyLimiter.checkRateLimit(this.context)) {
            handleFailed(1, 201001, NPStringFog.decode(""));
            return;
        }
        new Requester();
        TestableRequest requestSender = new TestableRequest(this.context, new CachingCallback(this, requestType), null);
        String path = NPStringFog.decode("");
        DataInfo dataInfo = new DataInfo();
        dataInfo.putData(NPStringFog.decode(""), requestType);
        // Stored so TimeoutTask can cancel the call; the response arrives at CachingCallback.
        this.task = requestSender.request(requestSender.appId, path, dataInfo, requestSender.createCallback(), 0, ApiCallback.DEFAULT);
    }

    public final void requestMobile(String accessCode, String token) {
        // Cached results are cleared through CacheHelper before the lookup is sent.
        CacheHelper.clearCache(this.context);
        new Requester();
        TestableRequest requestSender = new TestableRequest(this.context, new MobileCallback(this, token), null);
        String path = NPStringFog.decode("");
        DataInfo dataInfo = new DataInfo();
        dataInfo.putData(NPStringFog.decode(""), accessCode);
        dataInfo.putData(NPStringFog.decode(""), token);
        this.task = requestSender.request(requestSender.appId, path, dataInfo, requestSender.createCallback(), 0, ApiCallback.DEFAULT);
    }
}
