/*
 * Receives the number-lookup response for AuthorizeRequest.requestMobile and passes it to the
 * owner, decrypting the payload only for a successful call made without a token.
 */
package com.sdk.mobile.auth.request;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.utils.response.ResponseHelper;

import obfuse.NPStringFog;

final class MobileCallback implements Listener {
    private AuthorizeRequest mOwner;
    private String mToken;

    MobileCallback(AuthorizeRequest owner, String token) {
        this.mOwner = owner;
        this.mToken = token;
    }

    @Override
    public final void onSuccess(int status, String message, int code, Object data, String traceId) {
        // With a token the data is forwarded untouched; a null decryption result becomes status 1,
        // code 302001.
        if (status == 0 && Log2.isEmpty(this.mToken)) {
            data = ResponseHelper.decryptResponse(this.mOwner.context, String.valueOf(data));
            if (data == null) {
                this.mOwner.handleSuccess(1, NPStringFog.decode(""), 302001, data, traceId);
                return;
            }
        }
        this.mOwner.handleSuccess(status, message, code, data, traceId);
    }

    @Override
    public final void onFailed(int status, int code, String message) {
        this.mOwner.handleFailed(status, code, message);
    }
}
