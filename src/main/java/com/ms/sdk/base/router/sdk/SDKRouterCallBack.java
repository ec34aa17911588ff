package com.ms.sdk.base.router.sdk;

/**
 * Result of a route call.
 */
public interface SDKRouterCallBack {

    void onSuccess(String msg, Object data);

    void onFail(int errorCode, String msg, Object errorData);
}
