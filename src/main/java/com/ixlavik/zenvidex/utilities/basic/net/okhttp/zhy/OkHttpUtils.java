/*
 * Entry point of the network layer. The static get, post and postString calls hand out builders
 * whose build gives a RequestCall, and execute runs that call asynchronously through OkHttp's
 * enqueue. Every result is posted to the main thread: success only after the callback has
 * validated and parsed the response, and failure with the HTTP code or NET_ERROR_CODE. Clients
 * come from OkHttpClientManager, optionally chosen by host. The instance itself is a lazily
 * created singleton.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy;

import android.os.Handler;
import android.os.Looper;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder.GetBuilder;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder.PostFormBuilder;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.builder.PostStringBuilder;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：构造 GET / POST 请求，异步执行并在主线程回调
 */
public class OkHttpUtils {
    /** 网络异常（无 HTTP 状态码）时回调的错误码 */
    public static final int NET_ERROR_CODE = -200;

    /**
     * It is volatile, so the double-checked creation in getInstance makes a fully built instance
     * visible to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private boolean mPacketCaptureSwitch;

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        // Same as getOkHttpClient(host) with a null host.
        return OkHttpClientManager.getInstance().getClient(null);
    }

    /**
     * 按主机取客户端（有单独证书校验的主机用各自的客户端）
     */
    public OkHttpClient getOkHttpClient(String host) {
        return OkHttpClientManager.getInstance().getClient(host);
    }

    /**
     * 抓包开关：打开时证书按系统默认方式校验
     */
    public boolean isPacketCaptureSwitch() {
        return mPacketCaptureSwitch;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        // The id is read once before enqueueing and passed with every callback, so callers can
        // match each reply to its request.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure has no HTTP status, so it is reported with NET_ERROR_CODE
                // (-200).
                sendFailResultCallback(call, e, callback, id, NET_ERROR_CODE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported as a failure with
                    // NET_ERROR_CODE, never as a success.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id, NET_ERROR_CODE);
                        return;
                    }
                    // A response the callback rejects, for example a 404, is reported with that
                    // HTTP code, here 404.
                    if (!callback.validateReponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id, response.code());
                        return;
                    }
                    // Parsing runs on OkHttp's worker thread; only the delivery of the result
                    // moves to the main thread.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    // A parse failure keeps the response's own HTTP code, such as 200, instead of
                    // NET_ERROR_CODE.
                    sendFailResultCallback(call, e, callback, id, response.code());
                } finally {
                    // Runs on every path, so the body is closed even after parse throws; parsing
                    // must read all it needs before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id, final int code) {
        // Posting to a Handler on the main looper moves onErrorOld onto the main thread, and
        // results from different responses arrive in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorOld(call, e, id, code);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        // Success is delivered the same way, so onResponse always runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }
}
