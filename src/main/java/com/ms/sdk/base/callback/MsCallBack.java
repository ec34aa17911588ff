/*
 * Result callback used inside the SDK: a string code and data on success, or a numeric code,
 * message and data on failure.
 */
package com.ms.sdk.base.callback;

/**
 * Result of a call inside the SDK.
 */
public interface MsCallBack {

    void onSuccess(String code, Object data);

    void onFail(int code, String msg, Object data);
}
