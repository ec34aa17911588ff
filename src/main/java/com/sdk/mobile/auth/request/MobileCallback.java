package com.sdk.mobile.auth.request;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.utils.response.ResponseHelper;

import obfuse.NPStringFog;

final class MobileCallback implements Listener {
    private AuthorizeRequest mOwner;
    private String mToken;

    MobileCallback(AuthorizeRequest authorizeRequest, String str) {
        this.mOwner = authorizeRequest;
        this.mToken = str;
    }

    @Override
    public final void onSuccess(int i, String str, int i2, Object obj, String str2) {
        if (i == 0 && Log2.isEmpty(this.mToken)) {
            obj = ResponseHelper.decryptResponse(this.mOwner.context, String.valueOf(obj));
            if (obj == null) {
                this.mOwner.handleSuccess(1, NPStringFog.decode(""), 302001, obj, str2);
                return;
            }
        }
        this.mOwner.handleSuccess(i, str, i2, obj, str2);
    }

    @Override
    public final void onFailed(int i, int i2, String str) {
        this.mOwner.handleFailed(i, i2, str);
    }
}
