/*
 * onFailed gets the status, a server code and a message. onSuccess gets the same, plus the typed
 * data and a trace id.
 */
package com.sdk.base.framework.callback;

/**
 * The answer of an ApiRequester: failure, or the server's result (status, message, code, data, trace id).
 */
public interface Listener<T> {
    void onFailed(int status, int code, String message);

    void onSuccess(int status, String message, int code, T data, String traceId);
}
