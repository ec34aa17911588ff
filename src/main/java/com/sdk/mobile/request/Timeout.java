/*
 * A one-shot timer on the main looper for a BaseRequest. start posts this Runnable after delay
 * milliseconds and cancel removes it. run cancels the HttpTask if one is set, then delivers code
 * 101005 with resultCode 1 and the report store's trace id.
 */
package com.sdk.mobile.request;

import android.os.Handler;
import android.os.Looper;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.f.report.ReportCache;

import obfuse.NPStringFog;

/**
 * 请求超时处理
 */
public final class Timeout implements Runnable {
    private Handler mHandler;
    private BaseRequest request;
    private long delay;

    Timeout(BaseRequest request, long delay) {
        this.request = request;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.delay = delay;
    }

    public final void start() {
        this.mHandler.postDelayed(this, this.delay);
    }

    public final void cancel() {
        this.mHandler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        // This runs only if no earlier result cancelled the timer. The timeout goes through
        // onSuccess, so the caller receives it in onSuccess, and reportError sends it because
        // 101005 is on its list.
        if (this.request.task != null) {
            Log2.logWarn(BaseRequest.TAG, NPStringFog.decode(""), BaseRequest.DEBUG);
            /**
             * 超时取消接口请求
             */
            this.request.task.cancel();
        }
        // 告诉客户端，超时了
        this.request.onSuccess(1, NPStringFog.decode(""), 101005, null, ReportCache.getStore().getMessage());
    }
}
