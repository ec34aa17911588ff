/*
 * Fires once on the main thread after the owner's timeout unless cancelled first, abandoning the
 * pending call and answering the caller with a timeout result.
 */
package com.sdk.mobile.auth.request;

import android.os.Handler;
import android.os.Looper;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.f.report.ReportCache;

import obfuse.NPStringFog;

public final class TimeoutTask implements Runnable {
    private long delayMillis;
    private AuthorizeRequest owner;
    private Handler handler;

    TimeoutTask(AuthorizeRequest owner, long delayMillis) {
        this.owner = owner;
        this.handler = new Handler(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }

    public final void schedule() {
        this.handler.postDelayed(this, this.delayMillis);
    }

    public final void cancel() {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.owner.task != null) {
            Log2.logWarn(AuthorizeRequest.TAG, NPStringFog.decode(""), AuthorizeRequest.isDebug);
            this.owner.task.cancel();
        }
        // The result goes through handleSuccess as status 1, code 101005 with null data; because
        // that clears the callback, a late response is not delivered.
        this.owner.handleSuccess(1, NPStringFog.decode(""), 101005, null, ReportCache.getStore().getMessage());
    }
}
