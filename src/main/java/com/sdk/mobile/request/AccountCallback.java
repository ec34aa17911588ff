/*
 * Adapts the account request's answer before handing it to BaseRequest. Failures pass straight
 * through. A success with result code 0 has its data decrypted, and when that data parses as JSON,
 * two of its fields are saved as the session.
 */
package com.sdk.mobile.request;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.utils.response.ResponseHelper;
import com.sdk.base.module.session.SessionManager;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * The answer of the account request: the decrypted data, whose session and number are kept.
 */
final class AccountCallback implements Listener {
    private BaseRequest request;

    AccountCallback(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final void onFailed(int resultCode, int code, String message) {
        request.onFailed(resultCode, code, message);
    }

    @Override
    public final void onSuccess(int resultCode, String message, int code, Object data, String traceId) {
        // Only result code 0 is decrypted and parsed; any other code reaches the request with its
        // data unchanged.
        if (resultCode == 0) {
            data = ResponseHelper.decryptResponse(request.context, String.valueOf(data));
            // A failed decryption becomes result 1 with code 302001 and null data, and the session
            // is left untouched.
            if (null == data) {
                request.onSuccess(1, NPStringFog.decode(""), 302001, data, traceId);
                return;
            }
            try {
                // If the body is not JSON, the exception is caught below and the answer is still
                // handed on. Missing fields are saved as empty strings, because that is what
                // optString returns for them.
                JSONObject json = new JSONObject(String.valueOf(data));
                SessionManager.getInstance(request.context).saveSession(json.optString(NPStringFog.decode("")), json.optString(NPStringFog.decode("")));
            } catch (Exception e) {
                // the answer is handed on as it is
            }
        }
        // Every success path ends here except the null-decryption case above, which has already
        // returned.
        request.onSuccess(resultCode, message, code, data, traceId);
    }
}
