/*
 * A StringRequest that also keeps its two listeners in its own fields and clears those fields when
 * it is cancelled and when it finishes.
 */
package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 取消或结束时释放监听器引用的StringRequest
 */
public class TaggedRequest extends StringRequest {

    private Response.Listener listener;
    private Response.ErrorListener errorListener;

    public TaggedRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void cancel() {
        // Volley marks the request cancelled first; only then are this class's references cleared.
        super.cancel();
        if (listener != null){
            listener = null;
        }
        if (errorListener != null){
            errorListener = null;
        }

    }

    @Override
    protected void onFinish() {
        if (listener != null){
            listener = null;
        }
        if (errorListener != null){
            errorListener = null;
        }
        // The fields are cleared before Volley's own finish work runs.
        super.onFinish();
    }

}
