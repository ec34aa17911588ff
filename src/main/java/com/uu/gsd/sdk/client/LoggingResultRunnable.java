/*
 * Delivers one posted result to the listener after logging the code and message. Code 0 means
 * success, and the message is parsed as JSON. Any other code shows the message as a toast and
 * reports a failure.
 */
package com.uu.gsd.sdk.client;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class LoggingResultRunnable implements Runnable {
    private int code;
    private LoggingResultCallback owner;
    private String message;

    LoggingResultRunnable(LoggingResultCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    public final void run() {
        LogUtil.i(AccountClient.TAG, new StringBuilder(NPStringFog.decode("")).append(this.code).append(NPStringFog.decode("")).append(this.message).toString());
        if (this.code == 0) {
            try {
                // The null check sits inside the try, so a missing listener also skips parsing.
                if (this.owner.listener == null) {
                    return;
                }
                this.owner.listener.onSuccess(new JSONObject(this.message));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        // The toast is shown even when no listener is set.
        ToastUtil.ToastShort(this.owner.client.mContext, this.message);
        if (this.owner.listener == null) {
            return;
        }
        this.owner.listener.onFail(this.code, this.message);
    }
}
