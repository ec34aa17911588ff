/*
 * Generic result callback; T is the data type the caller expects on success.
 */
package com.ms.sdk.core.callback;

/**
 * Result of an SDK call for the game.
 */
public interface MSLDCallback<T> {

    void onSuccess(String msg, T data);

    void onFail(int code, String msg, Object data);
}
