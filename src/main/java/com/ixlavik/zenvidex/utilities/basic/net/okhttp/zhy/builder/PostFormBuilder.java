/*
 * Turns the builder's url, tag, params, headers and id into a PostFormRequest and returns the
 * RequestCall it builds.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.PostFormRequest;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.RequestCall;

/**
 * POST 表单请求构造器
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id).build();
    }
}
