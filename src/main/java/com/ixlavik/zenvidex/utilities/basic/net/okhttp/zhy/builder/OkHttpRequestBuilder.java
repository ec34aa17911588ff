/*
 * Shared fields and fluent setters for the request builders. Each setter returns the builder cast
 * to its own type T, so calls chain without losing the subclass's methods. build is left to each
 * subclass.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造器基类：地址、标签、请求头、参数、请求 id
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // The header map is created on the first add and keeps insertion order; adding the same
        // key again replaces its value.
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public T params(Map<String, String> params) {
        // The map is stored as given, so changes the caller makes to it afterwards still show up
        // when build runs.
        this.params = params;
        return (T) this;
    }

    public abstract RequestCall build();
}
