/*
 * Logs each HTTP request and its response through LogUtil as an OkHttp interceptor. intercept logs
 * the request first, hands it down the chain, then passes the response to logForResponse, and
 * callers get whatever that method returns. Bodies are logged only when isText accepts their media
 * type: request bodies are copied into a buffer and URL-decoded, and response bodies are read only
 * when showResponse is set. A response body that is read is rebuilt from the read string.
 * Exceptions thrown while logging are caught and logged, so they never abort the call.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp;

import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import com.ixlavik.zenvidex.utilities.basic.utils.LogUtil;

import java.io.IOException;
import java.net.URLDecoder;

import obfuse.NPStringFog;

/**
 * 日志拦截器
 */
public class LoggerInterceptor implements Interceptor {
    public static final String TAG = "";

    private String tag;
    private boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        // TextUtils.isEmpty covers both null and "", so either one is replaced by a fixed fallback
        // and every log call gets a non-null tag.
        if (TextUtils.isEmpty(tag)) {
            tag = NPStringFog.decode("");
        }
        this.showResponse = showResponse;
        this.tag = tag;
    }

    /**
     * With this constructor showResponse is false, so response bodies are never read or logged.
     */
    public LoggerInterceptor(String tag) {
        this(tag, false);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        logForRequest(request);
        // proceed sits outside any try block, so network failures reach the caller instead of
        // being swallowed by the logging code.
        Response response = chain.proceed(request);
        return logForResponse(response);
    }

    private Response logForResponse(Response response) {
        try {
            LogUtil.d(tag, NPStringFog.decode(""));
            // The fields are logged from a rebuilt response, but the method returns the original
            // response unless a text body is replaced below.
            Response.Builder builder = response.newBuilder();
            Response clone = builder.build();
            LogUtil.d(tag, NPStringFog.decode("") + clone.request().url());
            LogUtil.d(tag, NPStringFog.decode("") + clone.code());
            LogUtil.e(tag, NPStringFog.decode("") + clone.protocol());
            if (!TextUtils.isEmpty(clone.message()))
                LogUtil.e(tag, NPStringFog.decode("") + clone.message());

            if (showResponse) {
                ResponseBody body = clone.body();
                if (body != null) {
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        LogUtil.d(tag, NPStringFog.decode("") + mediaType.toString());
                        if (isText(mediaType)) {
                            // string() reads the whole body into memory and consumes it, so a new
                            // body is created from the same text and media type and put into a
                            // rebuilt response; returning the original would hand downstream code
                            // a body that has already been read.
                            String resp = body.string();
                            LogUtil.d(tag, NPStringFog.decode("") + resp);

                            body = ResponseBody.create(mediaType, resp);

                            LogUtil.d(tag, NPStringFog.decode(""));
                            return response.newBuilder().body(body).build();
                        } else {
                            // Bodies whose media type isText rejects are left unread, so the
                            // response is returned with its stream untouched.
                            LogUtil.d(tag, NPStringFog.decode(""));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The message is logged only when it is non-empty, and control then falls through to
            // return the original response.
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtil.e(tag, e.getMessage());
            }
            LogUtil.d(tag, NPStringFog.decode(""));
        }
        LogUtil.d(tag, NPStringFog.decode(""));

        return response;
    }

    private void logForRequest(Request request) {
        try {
            String url = request.url().toString();
            Headers headers = request.headers();

            LogUtil.d(tag, NPStringFog.decode(""));
            LogUtil.e(tag, NPStringFog.decode("") + request.method());
            LogUtil.d(tag, NPStringFog.decode("") + url);
            // The header block is logged only when at least one header is present.
            if (headers != null && headers.size() > 0) {
                LogUtil.e(tag, NPStringFog.decode("") + headers.toString());
            }
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    LogUtil.d(tag, NPStringFog.decode("") + mediaType.toString());
                    if (isText(mediaType)) {
                        // URLDecoder turns form-style escapes into plain text, so a%20b and a+b
                        // both show as "a b". Only the logged text changes; the body that is sent
                        // stays the same.
                        LogUtil.d(tag, NPStringFog.decode("") + URLDecoder.decode(bodyToString(request)));
                    } else {
                        LogUtil.d(tag, NPStringFog.decode(""));
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged here so that a logging failure never stops the request from
            // going on to chain.proceed.
            LogUtil.e(tag, e.getMessage());
        }

        LogUtil.d(tag, NPStringFog.decode(""));
    }

    /**
     * Returns true when the top-level type or the subtype equals one of a fixed set of names. Any
     * other type, including a null type and subtype, counts as non-text.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && (mediaType.type().equals(NPStringFog.decode(""))
                || mediaType.type().equals(NPStringFog.decode("")))) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals(NPStringFog.decode("")) ||
                    mediaType.subtype().equals(NPStringFog.decode("")) ||
                    mediaType.subtype().equals(NPStringFog.decode("")) ||
                    mediaType.subtype().equals(NPStringFog.decode(""))
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the body of a rebuilt request into an okio Buffer and reads it back as UTF-8, and an
     * IOException gives a fixed fallback string. The only caller checks that the body is non-null
     * first, because copy.body() is dereferenced without a check.
     */
    private String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return NPStringFog.decode("");
        }
    }
}
