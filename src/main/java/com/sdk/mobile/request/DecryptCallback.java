/*
 * Listener for BaseRequest.loadByToken that passes failures through. When resultCode is 0, it
 * replaces the encrypted payload with its decrypted text before calling onSuccess. A null
 * decryption becomes resultCode 1 with code 302001, which also triggers an error report. Non-zero
 * result codes are forwarded without decryption.
 */
package com.sdk.mobile.request;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.utils.response.ResponseHelper;

import obfuse.NPStringFog;

final class DecryptCallback implements Listener {

    private BaseRequest request;

    DecryptCallback(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final void onFailed(int resultCode,int code, String message) {
        request.onFailed(resultCode,code, message);
    }

    @Override
    public final void onSuccess(int resultCode, String message, int code, Object data, String traceId) {
        if (resultCode == 0) {
            data = ResponseHelper.decryptResponse(request.context, String.valueOf(data));
            if (null == data) {
                request.onSuccess(1, NPStringFog.decode(""), 302001, data, traceId);
                return;
            }
        }
        request.onSuccess(resultCode, message, code, data, traceId);
    }
}
