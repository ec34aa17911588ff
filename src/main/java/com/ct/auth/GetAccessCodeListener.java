/*
 * Callers get either the failure call, which carries no reason, or the code and token pair.
 */
package com.ct.auth;

/**
 * The answer of the CT auth SDK: the access code and its token, or failure.
 */
public interface GetAccessCodeListener {
    void onGetAccessCodeFail();

    void onGetAccessCodeSucc(String accessCode, String accessToken);
}
