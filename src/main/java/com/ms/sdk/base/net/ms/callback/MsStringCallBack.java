/*
 * Adapts the HTTP client's Callback to a string body and a single error shape.
 * parseNetworkResponse reads the whole body as text and records the request URL for later logging.
 * onErrorOld turns any exception plus status code into a BasicException and forwards it to the
 * abstract onError(BasicException, int) that subclasses implement. The raw onError(Call, ...)
 * overload does nothing, so in this class failures reach subclasses only through onErrorOld.
 */
package com.ms.sdk.base.net.ms.callback;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.exception.BasicException;
import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.callback.Callback;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import obfuse.NPStringFog;

/**
 * 网络请求回调，子类请继承这个类
 */

public abstract class MsStringCallBack extends Callback<String> {
    public Type mType;
    protected Gson mGson;
    private long mExpireTime;

    /**
     * Within this class only parseNetworkResponse assigns it, so it stays null until a response
     * has been read.
     */
    public String requestUrl;
    public static final String TAG = "";

    /**
     * 请求失败
     */
    public abstract void onError(BasicException e, int id);

    /**
     * 不处理Raw返回数据，只处理解析后的失败
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onErrorOld(Call call, Exception e, int id, int errorCode) {
        MSLog.d(TAG, NPStringFog.decode("") + e.getMessage() + NPStringFog.decode("") + e.getClass().getSimpleName());
        BasicException basicException;
        // An existing BasicException keeps its own code and text.
        if (e instanceof BasicException) {
            basicException = (BasicException) e;
        } else if (errorCode == -200) {
            if (e instanceof SocketTimeoutException) {
                basicException = new BasicException(errorCode, getString(NPStringFog.decode("")), null);
            } else if (e instanceof ConnectException) {
                basicException = new BasicException(errorCode, getString(NPStringFog.decode("")), null);
            } else if (e instanceof UnknownHostException) {
                basicException = new BasicException(errorCode, getString(NPStringFog.decode("")), null);
            } else {
                basicException = new BasicException(errorCode, getString(NPStringFog.decode("")), null);
            }
        } else if (400 <= errorCode && errorCode < 500) {
            basicException = new BasicException(errorCode, getString(NPStringFog.decode("")), null);
        } else if (500 <= errorCode && errorCode < 600) {
            basicException = new BasicException(errorCode, getString(NPStringFog.decode("")), null);
        } else {
            // Codes outside the cases above, such as 302, get a generic message with the number
            // appended.
            basicException = new BasicException(errorCode, getString(NPStringFog.decode("")) + errorCode, null);
        }

        onError(basicException, id);
    }

    private String getString(String name) {
        // Takes a resource name, looks up its id, then loads that text.
        return ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(name));
    }

    /**
     * 网络请求已成功, 不解析不回调
     */
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // Consumes the body stream, which cannot be read a second time.
        String responseStr = response.body().string();
        //获取request对象中的url
        HttpUrl url = response.request().url();
        if (url != null) {
            requestUrl = String.valueOf(url);
        }
        return responseStr;
    }

}
