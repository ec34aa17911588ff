/*
 * Called on the client's worker thread; the client always passes null as headers, and the body can
 * be null on failure.
 */
package com.calbedex.v2.odr.internal;

import org.apache.http.Header;

/**
 * 异步请求的结果：2xx 为成功，其余状态码或连接异常为失败（连接异常时状态码为 0）
 */
public abstract class AsyncHttpResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
