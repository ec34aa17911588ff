/*
 * Wraps one OkHttpRequest. execute builds the okhttp Request, creates a Call on the client
 * OkHttpUtils gives for the url's host, and hands itself and the callback to OkHttpUtils to run.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.OkHttpUtils;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 一次请求：生成 okhttp 的 Call 并交给 OkHttpUtils 执行
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public void execute(Callback callback) {
        Request request = okHttpRequest.generateRequest();
        // The Call is stored before the hand-off, so getCall returns it from then on; before
        // execute it is null.
        call = OkHttpUtils.getInstance().getOkHttpClient(request.url().host()).newCall(request);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
