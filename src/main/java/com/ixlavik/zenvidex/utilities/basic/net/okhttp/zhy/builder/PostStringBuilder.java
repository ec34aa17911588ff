/*
 * Posts a raw string body. The caller sets the content and the media type, which defaults to UTF-8
 * plain text, and build wraps them in a RequestBody for an OtherRequest with method POST.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.OtherRequest;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 文本请求构造器（如 json）
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // The content is handed over twice, once as the ready RequestBody and once as the raw
        // string.
        return new OtherRequest(RequestBody.create(mediaType, content), content, "POST", url, tag, params, headers, id).build();
    }
}
