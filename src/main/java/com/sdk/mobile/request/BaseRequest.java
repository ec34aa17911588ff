/*
 * Runs one request's lifecycle for a caller's CallBack. The constructor starts a Timeout on the
 * main looper and initialises ReportCache. The load methods then either answer from cache or start
 * an HTTP task. That task's listener, such as CacheCallback or DecryptCallback, calls back into
 * onSuccess or onFailed. Both of those cancel the timer, drop the callback after its first use and
 * pass the code to ResponseHelper.reportError. If the timer fires first, Timeout cancels the task
 * and delivers code 101005.
 */
package com.sdk.mobile.request;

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
import com.sdk.base.framework.device.DeviceInfo;
import com.sdk.base.framework.f.network.Cache;
import com.sdk.base.framework.f.report.ReportCache;
import com.sdk.base.framework.utils.response.ResponseHelper;
import com.sdk.mobile.api.Requester;
import com.sdk.base.module.request.TestableRequest;

import obfuse.NPStringFog;

public class BaseRequest<T> {
    static final String TAG = "";

    static Boolean DEBUG = BuildConfig.DEBUG;

    private CallBack<T> callback;
    private Timeout timeout;
    private int timeoutSeconds;
    /**
     * This field is set by the load methods and read by Timeout to cancel an in-flight call. It
     * stays null on a cache hit or a rate-limit refusal.
     */
    HttpTask task;
    Context context;
    /**
     * 构造函数
     * @param timeSeconds 超时时间（秒），传递小于等于0 取默认值
     * @param cb 请求结果回调
     */
    public BaseRequest(Context context, int timeSeconds, CallBack<T> cb) {
        callback = cb;
        this.context = context;
        // Zero or negative means 30 seconds. For example, 0 gives a 30000 ms timer and 5 gives
        // 5000 ms.
        timeSeconds = timeSeconds <= 0 ? 30 : timeSeconds;
        timeoutSeconds = timeSeconds;
        // 启动超时任务
        timeout = new Timeout(this, timeSeconds * 1000);
        timeout.start();
        // 初始化数据上报
        ReportCache.initStore();
    }

    /**
     * 请求错误回调
     */
    final void onFailed(int requestType, int code, String message) {
        // Reuses the trace id held in the report store and falls back to
        // AesCrypto.randomString(20) when it is empty.
        String traceId = ReportCache.getStore().getMessage();
        if (Log2.isEmpty(traceId)) {
            traceId = AesCrypto.randomString(20);
        }
        if (this.timeout != null) {
            this.timeout.cancel();
        }
        if (callback != null) {
            callback.onFailed(requestType, code, message, traceId);
            // Cleared so that a result arriving after an earlier one does not reach the caller
            // again.
            callback = null;
        }
        // The report is attempted on every failure, but reportError sends only for its listed
        // codes, so 201001 from the rate limit is not reported.
        ResponseHelper.reportError(context, code, message, traceId, this.timeoutSeconds);
    }

    /**
     * 请求结果回调
     */
    final void onSuccess(int requestType, String message, int code, T data, String traceId) {
        if (Log2.isEmpty(traceId)) {
            traceId = AesCrypto.randomString(20);
        }
        if (this.timeout != null) {
            this.timeout.cancel();
        }
        if (callback != null) {
            this.callback.onSuccess(requestType, message, code, data, traceId);
            callback = null;
        }
        // Cached hits and normal successes carry code 100 and send nothing. The 101005 timeout and
        // the 302001 decryption failure arrive through this method and are reported.
        ResponseHelper.reportError(context, code, message, traceId, this.timeoutSeconds);
    }

    public final void loadById(int requestType) {
        String cache = CacheHelper.getCache(context, requestType, Cache.DEFAULT.getKey());
        // 命中缓存时直接返回
        if (Log2.isNotEmpty(cache)) {
            String traceId = CacheHelper.getTraceId(cache);
            String content = CacheHelper.getContent(cache);
            // A cache hit returns the stored content with code 100 and its saved trace id. It
            // skips both the network and the rate check and still cancels the timer.
            onSuccess(0, NPStringFog.decode(""), 100, (T) content, traceId);
            return;
        }
        // 频率限制
        if (!FrequencyLimiter.checkRateLimit(context)) {
            onFailed(1, 201001, NPStringFog.decode(""));
            return;
        }
        new Requester();
        TestableRequest requestSender = new TestableRequest<>(context, new CacheCallback(this, requestType), null);
        String endPoint = NPStringFog.decode("");
        DataInfo dataInfo = new DataInfo();
        dataInfo.putData(NPStringFog.decode(""), requestType);
        dataInfo.putData(NPStringFog.decode(""), DeviceInfo.getLocalIpAddress());
        dataInfo.putData(NPStringFog.decode(""), "");
        // The decrypted result reaches onSuccess through CacheCallback, which also refills the
        // cache for this requestType.
        task = requestSender.request(requestSender.appId, endPoint, dataInfo, requestSender.createCallback(), 0, ApiCallback.DEFAULT);
    }

    public final void loadByToken(String securityPhone) {
        // Both token and account loads clear the cache first, so the next loadById goes to the
        // network.
        CacheHelper.clearCache(context);
        new Requester();
        task = Requester.request(context, securityPhone, null, new DecryptCallback(this));
    }

    public final void loadByAccount(String accessToken, String appId) {
        CacheHelper.clearCache(context);
        new Requester();
        task = Requester.request(context, accessToken, appId, new AccountCallback(this));
    }
}
