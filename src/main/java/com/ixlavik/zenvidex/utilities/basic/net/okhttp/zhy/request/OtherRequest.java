/*
 * Builds a request with a caller-chosen HTTP method and a ready-made body; the base class's
 * parameters are not put on the request.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 按给定方法名发出的请求，请求体为给定的 RequestBody
 */
public class OtherRequest extends OkHttpRequest {
    private RequestBody requestBody;
    private String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        return requestBody;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // generateRequest passes in the body returned by buildRequestBody, which is the one given
        // to the constructor; method and body go to okhttp unchanged.
        return builder.method(method, requestBody).build();
    }
}
