/*
 * Receives the response for AuthorizeRequest.requestAuthorise, decrypts successful payloads,
 * caches them under the request type together with their trace id, and forwards every outcome to
 * the owner's handlers.
 */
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

    CachingCallback(AuthorizeRequest owner, int type) {
        this.mOwner = owner;
        this.mType = type;
    }

    @Override
    public final void onSuccess(int status, String message, int code, Object data, String traceId) {
        // Every success callback counts toward the rate limit, whatever its status; failures go to
        // onFailed and are not counted.
        FrequencyLimiter.recordRequest(this.mOwner.context);
        if (status == 0) {
            try {
                data = ResponseHelper.decryptResponse(this.mOwner.context, String.valueOf(data));
                // A payload that fails to decrypt becomes status 1, code 302001, and nothing is
                // cached.
                if (data == null) {
                    this.mOwner.handleSuccess(1, NPStringFog.decode(""), 302001, data, traceId);
                    return;
                }
                // The decrypted payload is always parsed; a parse failure only gets logged.
                JSONObject json = new JSONObject(String.valueOf(data));
                // For type 1 a field is stripped and the forwarded data becomes the re-serialised
                // JSON; other types keep the decrypted string.
                if (this.mType == 1) {
                    json.remove(NPStringFog.decode(""));
                    data = json.toString();
                }
                CacheHelper.putCache(this.mOwner.context, this.mType,
                        CacheHelper.buildCacheValue(data, traceId), Cache.DEFAULT.getKey());
            } catch (Exception e) {
                Log2.logError(AuthorizeRequest.TAG, e.toString(), AuthorizeRequest.isDebug);
            }
        }
        // Also reached after a caught exception, in which case data may already be the decrypted
        // text but was not cached.
        this.mOwner.handleSuccess(status, message, code, data, traceId);
    }

    @Override
    public final void onFailed(int status, int code, String message) {
        this.mOwner.handleFailed(status, code, message);
    }
}
