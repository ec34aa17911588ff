/*
 * Every AuthnHelper answer comes through this one callback; cached is true only for a reused
 * pre-login.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * The answer of AuthnHelper: whether it came from the kept pre-login result, the request's id and the result JSON.
 */
public interface TokenListener {
    void onResult(boolean cached, int requestId, JSONObject json);
}
