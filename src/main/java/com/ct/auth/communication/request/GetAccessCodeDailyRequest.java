/*
 * Typed GET_ACCESS_CODE_DAILY, it fills the body with the Android id, the device id, the error
 * message and the url, each under its own decoded key. Setting a field twice keeps only the last
 * value.
 */
package com.ct.auth.communication.request;

import obfuse.NPStringFog;

/**
 * Tells the CT auth server why fetching an access code failed (the device's ids, the error and the url).
 */
public class GetAccessCodeDailyRequest extends Request {
    @Override
    public RequestType getType() {
        return RequestType.GET_ACCESS_CODE_DAILY;
    }

    public void setAndroidId(String androidId) {
        put(NPStringFog.decode(""), androidId);
    }

    public void setDeviceId(String deviceId) {
        put(NPStringFog.decode(""), deviceId);
    }

    public void setErrorMessage(String errorMessage) {
        put(NPStringFog.decode(""), errorMessage);
    }

    public void setUrl(String url) {
        put(NPStringFog.decode(""), url);
    }
}
