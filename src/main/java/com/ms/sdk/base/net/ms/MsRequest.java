/*
 * Static front for the SDK's HTTP calls. Each public overload fills in defaults, picks an
 * OkHttpUtils builder (get, form post, or postString for json), and may add an Authorization
 * header. Every request is sent through execute. There the caller's callback is wrapped so that
 * validation, parsing and success pass straight through. A failure instead sends the same builder
 * again while the retry count lasts.
 */
package com.ms.sdk.base.net.ms;

import android.content.Context;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.OkHttpUtils;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder.OkHttpRequestBuilder;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsStringCallBack;
import com.ms.sdk.base.router.compiler.utils.TextUtils;

import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Requests of the SDK to its servers, over the zenvidex okhttp layer: GET with the parameters on the url,
 * POST of a form or of a json text. A request with retry times is sent again on failure that many times
 * before its callback is told. Results come back on the main thread.
 */
public class MsRequest {
    private static final String TAG = "MsRequest";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    /**
     * Media type of every json body that postJson builds.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Raw answer of a request: its text, or the failure with the HTTP status (-200 when no answer came).
     */
    public interface CallBack {
        /**
         * Receives the whole answer body as text, with no parsing.
         */
        void onHandleResponse(String content);

        /**
         * code is the status handed to onErrorOld; statusLine wraps that code with the exception's
         * message as its reason phrase.
         */
        void onFailure(Exception e, int code, StatusLine statusLine);
    }

    /**
     * No token and no retries: one attempt, then the callback is told.
     */
    public static void get(Context context, String url, Map<String, String> params, MsStringCallBack callback) {
        get(context, url, null, null, params, 0, callback);
    }

    /**
     * retryTimes 2 means up to three attempts in all before a failure reaches the callback.
     */
    public static void get(Context context, String url, Map<String, String> params, int retryTimes, MsStringCallBack callback) {
        get(context, url, null, null, params, retryTimes, callback);
    }

    /**
     * @param needToken the request wants the player's token; it goes as the Authorization header where the
     *                  caller gives one, this caller gives none
     */
    public static void get(Context context, String url, Map<String, String> params, boolean needToken, MsStringCallBack callback) {
        get(context, url, null, null, params, 0, callback);
    }

    /**
     * The header is added only for a non-empty accessToken, with tokenType in front of it, so
     * "Bearer" and "abc" give "Bearer abc".
     */
    public static void get(Context context, String url, String accessToken, String tokenType,
                           Map<String, String> params, MsStringCallBack callback) {
        get(context, url, accessToken, tokenType, params, 0, callback);
    }

    private static void get(Context context, String url, String accessToken, String tokenType,
                            Map<String, String> params, int retryTimes, Callback callback) {
        // Only the url is logged, and only while an MSLog flag is on; parameters and token are not
        // written here.
        MSLog.d(TAG, "get " + url);
        execute(authorize(OkHttpUtils.get().url(url).params(params), accessToken, tokenType), retryTimes, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, MsStringCallBack callback) {
        // Form post with no retries.
        post(context, url, params, 0, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, int retryTimes, MsStringCallBack callback) {
        MSLog.d(TAG, "post " + url);
        // authorize is not applied here, so form posts carry no Authorization header.
        execute(OkHttpUtils.post().url(url).params(params), retryTimes, callback);
    }

    public static void post(Context context, String url, String content, MsStringCallBack callback) {
        // The text goes as the json body with no token and no retry.
        postJson(url, null, null, content, callback);
    }

    public static void post(Context context, String url, String content, CallBack callBack) {
        // RawCallback adapts the older CallBack interface, so it receives the body text or a
        // status line instead of a parsed value.
        postJson(url, null, null, content, new RawCallback(callBack));
    }

    /**
     * Posts the json text, with the Authorization header made of the token where one is given.
     *
     * @param needToken the request wants the player's token, which goes where the caller gives one
     */
    public static void post(Context context, String url, String accessToken, String tokenType, String content,
                            boolean needToken, MsStringCallBack callback) {
        // Json posts always make a single attempt, because postJson always passes a retry count of
        // 0.
        postJson(url, accessToken, tokenType, content, callback);
    }

    private static void postJson(String url, String accessToken, String tokenType, String content, Callback callback) {
        MSLog.d(TAG, "post " + url);
        // content is sent as given, with no check that it is json.
        execute(authorize(OkHttpUtils.postString().url(url).content(content).mediaType(MEDIA_TYPE_JSON),
                accessToken, tokenType), 0, callback);
    }

    private static OkHttpRequestBuilder authorize(OkHttpRequestBuilder builder, String accessToken, String tokenType) {
        // A null or empty token skips the header entirely; tokenType is not checked, so a null
        // type with token abc gives "null abc".
        if (!TextUtils.isEmpty(accessToken)) {
            builder.addHeader(HEADER_AUTHORIZATION, tokenType + " " + accessToken);
        }
        return builder;
    }

    private static void execute(final OkHttpRequestBuilder builder, final int retryTimes, final Callback callback) {
        // A retry calls build() and execute again on the same builder, so it sends the same url,
        // parameters and headers.
        builder.build().execute(new Callback<Object>() {
            @Override
            public boolean validateReponse(Response response, int id) {
                // Success is judged by the caller's callback, which by default accepts any HTTP
                // 2xx.
                return callback.validateReponse(response, id);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing runs in the caller's callback, so its value of any type is passed on
                // unchanged to onResponse.
                return callback.parseNetworkResponse(response, id);
            }

            @Override
            public void onErrorOld(Call call, Exception e, int id, int code) {
                // Trace with retryTimes 1: the first failure sends again with 0, and a second
                // failure reaches the caller's onErrorOld with that last attempt's call, exception
                // and status.
                if (retryTimes > 0) {
                    MSLog.d(TAG, "retry");
                    // Each retry builds a new wrapper with the count lowered by one; a count of
                    // zero or below reports the failure at once.
                    execute(builder, retryTimes - 1, callback);
                } else {
                    // Only the final failure is reported; earlier ones are only logged as retry.
                    callback.onErrorOld(call, e, id, code);
                }
            }

            // Left empty because every failure enters through onErrorOld above, which does not
            // call super, so that path never reaches this.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                // The value from parseNetworkResponse goes to the caller as it is; Object keeps
                // the wrapper independent of the caller's type.
                callback.onResponse(response, id);
            }
        });
    }

    /**
     * Hands the raw text, or the failure with its status line, to a {@link CallBack}.
     */
    private static class RawCallback extends Callback<String> {
        private final CallBack callBack;

        RawCallback(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public String parseNetworkResponse(Response response, int id) throws Exception {
            // Reads the whole body into one string; an okhttp body can be read only once, so
            // nothing else may consume it.
            return response.body().string();
        }

        @Override
        public void onErrorOld(Call call, final Exception e, int id, final int code) {
            // The status line is built from the failure itself, since a failed request may have
            // had no answer; for a network failure with code -200, the line reports -200.
            callBack.onFailure(e, code, new StatusLine() {
                @Override
                public ProtocolVersion getProtocolVersion() {
                    // The protocol is always reported as HTTP/1.1, whatever was used on the wire.
                    return HttpVersion.HTTP_1_1;
                }

                @Override
                public int getStatusCode() {
                    return code;
                }

                @Override
                public String getReasonPhrase() {
                    // The reason phrase is the exception's message and may be null.
                    return e.getMessage();
                }
            });
        }

        /**
         * Empty for the same reason as in execute: onErrorOld is overridden without calling super.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            // Receives the text that parseNetworkResponse produced.
            callBack.onHandleResponse(response);
        }
    }
}
