/*
 * Builds a GET request whose parameters go into the url's query string, since a GET carries no
 * body.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request;

import android.net.Uri;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET 请求：参数拼接到地址的查询串
 */
public class GetRequest extends OkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        // generateRequest therefore hands null to buildRequest.
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // With no parameters the url that generateRequest already set is kept; otherwise each
        // entry is added as an encoded query pair, e.g. url u with {k=v} becomes u?k=v, or u&k=v
        // when u already has a query.
        if (params != null && !params.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
            // Replaces the url that generateRequest put on the builder.
            builder.url(uriBuilder.build().toString());
        }
        return builder.get().build();
    }
}
