/*
 * Builds a POST whose body is a url-encoded form made from the parameter map.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单请求
 */
public class PostFormRequest extends OkHttpRequest {
    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        // With null parameters the form is empty but still built, so the POST always has a body;
        // {a=1, b=2} gives a=1&b=2 in the map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.add(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // The form comes from buildRequestBody through generateRequest.
        return builder.post(requestBody).build();
    }
}
