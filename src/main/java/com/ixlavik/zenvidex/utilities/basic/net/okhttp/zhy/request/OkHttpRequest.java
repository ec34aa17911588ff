/*
 * Base of the request kinds, holding url, tag, parameters, headers and id. generateRequest sets
 * url, tag and headers on a fresh builder, then has the subclass make the body and choose the
 * method. build wraps the request in a RequestCall, which calls generateRequest only when it runs.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求基类：由地址、标签、参数、请求头生成 okhttp 的 Request
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // The fields are assigned before this check, but a null url still stops construction, so
        // generateRequest never sees one.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Each map entry becomes one header line; a map gives each name only once.
                headerBuilder.add(header.getKey(), header.getValue());
            }
        }
        // An absent or empty header map gives an empty header set.
        builder.headers(headerBuilder.build());
        // The body is built first and handed to the subclass, which chooses the HTTP method.
        return buildRequest(builder, buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
