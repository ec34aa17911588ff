/*
 * Marks itself as AUTH_LOGIN_URL and stores the nonce and the stid in the JSON body under decoded
 * keys. Setting a value again overwrites the earlier one.
 */
package com.ct.auth.communication.request;

import obfuse.NPStringFog;

/**
 * Asks the CT auth server for the login url of a login parameter, with a fresh nonce.
 */
public class AuthLoginUrlRequest extends Request {
    @Override
    public RequestType getType() {
        return RequestType.AUTH_LOGIN_URL;
    }

    public void setNonce(String nonce) {
        put(NPStringFog.decode(""), nonce);
    }

    public void setStid(String stid) {
        put(NPStringFog.decode(""), stid);
    }
}
