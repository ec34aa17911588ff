/*
 * Exposes WeChat login to the SDK router under the route path wechatLogin. load subscribes to SDK
 * notifications, and on the init-success notice initWechatLogin reads an app id synchronously and
 * forwards it to another route. The routed init takes the WeChat app id from the URI, keeps it in
 * memory and creates the api in MsWechatLoginApiLogic, which auth depends on. auth puts a result
 * handler into OneTimeResultCallbackMap, launches the WeChat request on the main thread, and
 * relays the handler's result to the caller.
 */
package com.ms.sdk.plugin.login.wechat;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;
import com.blankj.utilcode.util.CacheMemoryUtils;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * 微信登录插件
 */
@Route(path = "wechatLogin")
public class MsWechatLoginProvider implements IProvider, IMsldNotify {
    private static final String TAG = "";

    @Override
    public void load(Context context) {
        MSLog.i(NPStringFog.decode(""), "");
        //注册消息
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Only INNER_CODE_INIT_SUCCESS is acted on, and every other notification code is ignored.
        switch (msldMessage.code) {
            case NotifyCode.INNER_CODE_INIT_SUCCESS:
                initWechatLogin();
                break;
        }
    }

    /**
     * 初始化微信登录
     */
    private void initWechatLogin() {
        // The app id is read synchronously and may be null, and it goes into the map as-is. The
        // route's callback discards both outcomes, so this method never learns whether the call
        // succeeded.
        String appId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(),
                NPStringFog.decode(""), null);
        HashMap<String, Object> data = new HashMap<>();
        data.put(NPStringFog.decode(""), appId);
        SDKRouter.getInstance().action(ApplicationCache.get(),
                NPStringFog.decode("")
                , data
                , new SDKRouterCallBack() {
                    @Override
                    public void onFail(int code, String msg, @Nullable Object data) {

                    }

                    @Override
                    public void onSuccess(String msg, @Nullable Object data) {

                    }
                });
    }


    /**
     * 初始化微信登录
     *
     * @param context
     * @param uri
     * @param callBack
     */
    @MethodRoute(methodPath = "init")
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), "");

        try {
            // checkNotEmpty turns a missing or empty parameter into IllegalArgumentException,
            // which the catch below turns into onFail -1. On success, callBack is never called.
            String wechatAppId = checkNotEmpty(uri.getQueryParameter(NPStringFog.decode("")), NPStringFog.decode(""));

            // The app id is also kept in CacheMemoryUtils, so it can be read later without the
            // URI.
            CacheMemoryUtils.getInstance().put(NPStringFog.decode(""), wechatAppId);

            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + wechatAppId);
            MsWechatLoginApiLogic.getInstance().init(context, wechatAppId);
        } catch (IllegalArgumentException e) {
            MSLog.i(NPStringFog.decode(""), "", e);

            callBack.onFail(-1, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * 微信授权
     *
     * @param context
     * @param uri
     * @param callBack
     */
    @MethodRoute(methodPath = "auth")
    public void auth(Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + uri);

        // Before init has created the api, isInstalled returns false. In that case auth reports
        // ERROR_TARGET_APP_UNSUPPORT even when WeChat is present.
        if (!MsWechatLoginApiLogic.getInstance().isInstalled()) {
            callBack.onFail(ErrCode.ERROR_TARGET_APP_UNSUPPORT, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
            return;
        }

        // The handler is put into the map before login is posted, so a result that comes back
        // quickly already finds its handler.
        OneTimeResultCallbackMap.put(NPStringFog.decode(""), new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean pluginResultBean) {
                Log.i(NPStringFog.decode(""), NPStringFog.decode("") + pluginResultBean.toString());
                // Code 0 means success. Any other code goes to onFail together with its message
                // and data.
                if (pluginResultBean.getCode() == 0) {
                    callBack.onSuccess(pluginResultBean.getMessage(), pluginResultBean.getData());
                } else {
                    callBack.onFail(pluginResultBean.getCode(), pluginResultBean.getMessage(), pluginResultBean.getData());
                }
            }
        });
        // login runs on the main looper whatever the calling thread. If api is null at that
        // moment, no request is sent and this method never calls the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MsWechatLoginApiLogic.getInstance().login();
            }
        });
    }


    private String checkNotEmpty(String param, String name) {
        if (TextUtils.isEmpty(param)) {
            // String.valueOf keeps a null name from becoming a null message. The name becomes the
            // exception message that init logs.
            throw new IllegalArgumentException(String.valueOf(name));
        }
        return param;
    }
}
