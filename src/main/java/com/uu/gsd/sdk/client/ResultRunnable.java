/*
 * Delivers one posted result without logging. Code 0 parses the message as JSON for onSuccess. Any
 * other code shows the message as a short toast and then calls onFail.
 */
package com.uu.gsd.sdk.client;

import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultRunnable implements Runnable {
    private int code;
    private ResultCallback owner;
    private String message;

    ResultRunnable(ResultCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    public final void run() {
        if (this.code == 0) {
            try {
                if (this.owner.listener == null) {
                    return;
                }
                this.owner.listener.onSuccess(new JSONObject(this.message));
                return;
            } catch (JSONException e) {
                // Invalid JSON on a success code is only printed, and the listener gets neither
                // callback.
                e.printStackTrace();
                return;
            }
        } else {
            // The toast appears even when no listener is set.
            ToastUtil.ToastShort(this.owner.client.mContext, this.message);
            if (this.owner.listener == null) {
                return;
            }
            this.owner.listener.onFail(this.code, this.message);
        }
    }
}
