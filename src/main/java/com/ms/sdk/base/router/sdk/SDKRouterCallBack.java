/*
 * Answer of an asynchronous route call: data on success, an error code on failure.
 */
package com.ms.sdk.base.router.sdk;

/**
 * Result of a route call.
 */
public interface SDKRouterCallBack<T> {

    void onSuccess(String msg, T data);

    void onFail(int errorCode, String msg, Object errorData);
}
