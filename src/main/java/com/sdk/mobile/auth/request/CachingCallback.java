package com.sdk.mobile.auth.request;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.request.util.CacheHelper;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.f.crypto.FrequencyLimiter;
import com.sdk.base.framework.f.network.Cache;
import com.sdk.base.framework.utils.response.ResponseHelper;

import obfuse.NPStringFog;

import org.json.JSONObject;

final class CachingCallback implements Listener {
    private int mType;
    private AuthorizeRequest mOwner;

    CachingCallback(AuthorizeRequest authorizeRequest, int i) {
        this.mOwner = authorizeRequest;
        this.mType = i;
    }

    @Override
    public final void onSuccess(int i, String str, int i2, Object obj, String str2) {
        FrequencyLimiter.recordRequest(this.mOwner.context);
        if (i == 0) {
            try {
                CacheHelper.putCache(this.mOwner.context, this.mType,
                        CacheHelper.buildCacheValue(obj, str2), Cache.DEFAULT.getKey());
                obj = ResponseHelper.decryptResponse(this.mOwner.context, String.valueOf(obj));
                if (obj == null) {
                    this.mOwner.handleSuccess(1, NPStringFog.decode(""), 302001, obj, str2);
                    return;
                }
                // The decrypted payload is always parsed; a parse failure only gets logged.
                JSONObject jSONObject = new JSONObject(String.valueOf(obj));
                if (this.mType == 1) {
                    jSONObject.remove(NPStringFog.decode(""));
                    obj = jSONObject.toString();
                }
            } catch (Exception e) {
                Log2.logError(AuthorizeRequest.TAG, e.toString(), AuthorizeRequest.isDebug);
            }
        }
        this.mOwner.handleSuccess(i, str, i2, obj, str2);
    }

    @Override
    public final void onFailed(int i, int i2, String str) {
        this.mOwner.handleFailed(i, i2, str);
    }
}
