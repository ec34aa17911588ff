/*
 * Either onFailure is called with a reason, or onSuccess is called with the response object.
 */
package com.ct.auth.tls;

/**
 * The answer of one request of RequestSender: the body, or why it failed.
 */
public interface ResponseCallback {
    void onFailure(String reason);

    void onSuccess(Object response);
}
