/*
 * A pair of callbacks that give the status code with the response as text rather than as bytes.
 */
package com.calbedex.v2.odr.internal;

/**
 * 请求结果回调：状态码与返回文本
 */
public interface DSResponseHandler {
    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String response);
}
