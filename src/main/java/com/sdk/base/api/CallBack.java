/*
 * Both outcomes carry status, code and trace id; only success carries typed data and the network
 * type, and only failure carries a message.
 */
package com.sdk.base.api;

/**
 * The answer of the unicom/telecom number SDK: success (status, network type, code, data, trace id) or failure.
 */
public interface CallBack<T> {
    void onSuccess(int status, String networkType, int code, T data, String traceId);

    void onFailed(int status, int code, String message, String traceId);
}
