/*
 * Base of a request's callback: validateReponse decides whether an answer counts as success,
 * parseNetworkResponse turns it into T, and a failure enters through onErrorOld, which by default
 * drops the status code and calls onError.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：子线程解析返回，主线程回调结果
 */
public abstract class Callback<T> {

    /**
     * 返回是否算作成功，默认 HTTP 2xx
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * 在子线程解析返回
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * 失败回调，code 为 HTTP 状态码，网络异常时为 -200
     */
    public void onErrorOld(Call call, Exception e, int id, int code) {
        onError(call, e, id);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
