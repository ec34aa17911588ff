/*
 * When AuthnHelper decides whether to keep a pre-login, it reads the code from the JSON itself,
 * not from resultCode.
 */
package com.cmic.sso.sdk.auth.request;

import org.json.JSONObject;

/**
 * The answer of one request to the carrier's servers: its result code, message and the whole JSON.
 */
public interface AuthCallback {
    void onResult(String resultCode, String message, JSONObject json);
}
