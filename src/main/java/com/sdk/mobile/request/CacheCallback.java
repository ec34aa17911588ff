/*
 * Listener for BaseRequest.loadById that forwards failures unchanged. On success it records the
 * call with FrequencyLimiter and, for resultCode 0, decrypts the payload. A null decryption
 * becomes resultCode 1 with code 302001. Otherwise the decrypted JSON is stored in CacheHelper
 * with its trace id and delivered as a string, with one field removed for type 1. If parsing
 * fails, the decrypted text is delivered without caching.
 */
package com.sdk.mobile.request;

import com.sdk.base.framework.callback.Listener;
import com.sdk.base.framework.request.util.CacheHelper;
import com.sdk.base.framework.f.crypto.FrequencyLimiter;
import com.sdk.base.framework.f.network.Cache;
import com.sdk.base.framework.utils.response.ResponseHelper;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 结果回调
 */
final class CacheCallback implements Listener {
    private BaseRequest request;
    private int requestType;

    CacheCallback(BaseRequest request, int type) {
        this.request = request;
        requestType = type;
    }

    @Override
    public final void onFailed(int resultCode, int code, String message) {
        request.onFailed(resultCode, code, message);
    }

    @Override
    public final void onSuccess(int resultCode, String message, int code, Object data, String traceId) {
        // This runs before any result check, so non-zero result codes and failed decryptions also
        // count toward the rate limit.
        FrequencyLimiter.recordRequest(request.context);
        if (resultCode == 0) {
            try {
                // decryptResponse reports its own errors as null, which the next block maps to
                // 302001.
                data = ResponseHelper.decryptResponse(request.context, String.valueOf(data));
            } catch (Exception e) {
                request.onSuccess(resultCode, message, code, data, traceId);
                return;
            }

            try {
                if (null == data) {
                    request.onSuccess(1, NPStringFog.decode(""), 302001, data, traceId);
                    return;
                }

                JSONObject json = new JSONObject(String.valueOf(data));
                String rawData;
                switch (requestType) {
                    case 1:
                        // For type 1 this field is removed from both the cached and the delivered
                        // data; other types keep the decrypted text as is.
                        json.remove(NPStringFog.decode(""));
                        rawData = json.toString();
                        break;
                    default:
                        rawData = data.toString();
                        break;
                }
                data = rawData;
                // The cached value pairs data with traceId, which loadById later splits with
                // getTraceId and getContent.
                CacheHelper.putCache(request.context, requestType, CacheHelper.buildCacheValue(data, traceId), Cache.DEFAULT.getKey());
            } catch (Exception e) {
                // 解析失败时返回解密后的数据
            }
        }
        request.onSuccess(resultCode, message, code, data, traceId);
    }
}
