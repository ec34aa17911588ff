package com.ms.sdk.base.router.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.constant.code.ErrCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import obfuse.NPStringFog;

public class SDKRouter {

    private static final String TAG = "";

    private static SDKRouter INSTANCE;

    private SDKRouter() {

    }

    public static SDKRouter getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKRouter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKRouter();
                }
            }
        }
        return INSTANCE;
    }

    public static void openLog() {
        MSLog.d(NPStringFog.decode(""),"");
        ARouter.openLog();
    }

    public static void openDebug() {
        MSLog.d(NPStringFog.decode(""),"");
        ARouter.openDebug();
    }

    public static void init(Application application) {
        MSLog.d(NPStringFog.decode(""),"");
        ARouter.init(application);
    }

    /**
     * Use this to jump from SDKModule to another SDKModule Module
     *
     * @param context       need a context,can use app Context
     * @param path          this must have '/', Example /Login/Login
     * @param paramsMap     if no param can set null;
     *                      if route has object param, can use Map to cast,
     *                      if have params can just send string,
     *                      you can use <key,value>  to struct params,
     *                      use the same key to parse params.
     * @param callBack      receives the result on the main thread, may be null
     */
    public void action(final Context context, final String path, Map<String, ?> paramsMap, final SDKRouterCallBack callBack) {


        final SDKRouterCallBack callBackAction = new SDKRouterCallBack() {
            @Override
            public void onSuccess(final String msg, final Object data) {

                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MSLog.d(NPStringFog.decode(""),NPStringFog.decode("") + msg);
                        if (callBack != null) {
                            callBack.onSuccess(msg, data);
                        } else {
                            MSLog.d(NPStringFog.decode(""),"");
                        }
                    }
                });

            }

            @Override
            public void onFail(final int errorCode, final String msg, final Object errorData) {

                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MSLog.w(NPStringFog.decode(""),NPStringFog.decode("") + errorCode + NPStringFog.decode("") + msg);
                        if (callBack != null) {
                            callBack.onFail(errorCode, msg, errorData);
                        } else {
                            MSLog.d(NPStringFog.decode(""),"");
                        }
                    }
                });

            }
        };


        if (context == null || TextUtils.isEmpty(path)) {
            MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")
                    + (context == null ? NPStringFog.decode("") : context)
                    + NPStringFog.decode("")
                    + (path == null ? NPStringFog.decode("") : path) + NPStringFog.decode("")
                    + (paramsMap == null ? NPStringFog.decode("") : paramsMap.toString()) + NPStringFog.decode("")
                    + (callBack == null ? NPStringFog.decode("") : callBack) + NPStringFog.decode(""));
            callBackAction.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
            return;
        }

        final ARouter router = ARouter.getInstance();
        if (null == router) {
            MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")
                    + (context == null ? NPStringFog.decode("") : context)
                    + NPStringFog.decode("")
                    + (path == null ? NPStringFog.decode("") : path) + NPStringFog.decode("")
                    + (paramsMap == null ? NPStringFog.decode("") : paramsMap.toString()) + NPStringFog.decode("")
                    + (callBack == null ? NPStringFog.decode("") : callBack) + NPStringFog.decode(""));

            callBackAction.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
            return;
        }

        Uri.Builder uriBuilder = new Uri.Builder().scheme(NPStringFog.decode(""))
                .path(NPStringFog.decode("") + path)
                .authority(NPStringFog.decode(""));

        //Unified Set All Param to Get mode string
        if (paramsMap != null) {
            Iterator<String> it = paramsMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = paramsMap.get(key);
                if (path.startsWith(NPStringFog.decode("")) &&
                        key.contains(NPStringFog.decode("")) &&
                        value != null &&
                        value instanceof Map) {

                    //param is Map
                    uriBuilder.appendQueryParameter(key, MSGson.newGson().toJson(value));
                    continue;
                }

                //param is String
                uriBuilder.appendQueryParameter(key, value == null ? NPStringFog.decode("") : value.toString());
            }
        }
        Uri uri = uriBuilder.build();

        MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")
                + (context == null ? NPStringFog.decode("") : context) + NPStringFog.decode("")
                + (path == null ? NPStringFog.decode("") : path) + NPStringFog.decode("")
                + (paramsMap == null ? NPStringFog.decode("") : paramsMap.toString()) + NPStringFog.decode("")
                + (callBack == null ? NPStringFog.decode("") : callBack) + NPStringFog.decode(""));

        router.build(context, MethodType.ASYNCHRONOUS, uri, callBackAction).navigation();
    }


    /**
     * Use this to jump From SDKModule to another SDKModule Mudule!!!!
     * can Get Object return
     *
     * @param context   need a context,can use app Context
     * @param path      this must have '/', Example /Login/Login
     * @param paramsMap if no param can set null;
     *                  so can use <key,value>  to struct params, and key cannot be null ,
     *                  you can set value null use the same key to parse params.
     * @return the navigation result, or null if the call could not be routed
     */
    public Object syncAction(Context context, String path, Map<String, ?> paramsMap) {

        if (context == null || TextUtils.isEmpty(path)) {
            MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")
                    + (context == null ? NPStringFog.decode("") : context)
                    + NPStringFog.decode("")
                    + (path == null ? NPStringFog.decode("") : path) + NPStringFog.decode("")
                    + (paramsMap == null ? NPStringFog.decode("") : paramsMap.toString()) + NPStringFog.decode(""));
            return null;
        }

        final ARouter router = ARouter.getInstance();
        if (null == router) {

            MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")
                    + (context == null ? NPStringFog.decode("") : context)
                    + NPStringFog.decode("")
                    + (path == null ? NPStringFog.decode("") : path) + NPStringFog.decode("")
                    + (paramsMap == null ? NPStringFog.decode("") : paramsMap.toString()) + NPStringFog.decode(""));

            return null;
        }

        Uri.Builder uriBuilder = new Uri.Builder().scheme(NPStringFog.decode(""))
                .path(NPStringFog.decode("") + path)
                .authority(NPStringFog.decode(""));

        //UniFor Put All Param to Get mode string
        if (paramsMap != null) {
            Iterator<String> it = paramsMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = paramsMap.get(key);
                uriBuilder.appendQueryParameter(key, value == null ? NPStringFog.decode("") : value.toString());
            }
        }
        Uri uri = uriBuilder.build();

        Object ret = router.build(context, MethodType.SYNCHRONIZED, uri).navigation();
        MSLog.d(NPStringFog.decode(""),NPStringFog.decode("")
                + (context == null ? NPStringFog.decode("") : context)
                + NPStringFog.decode("")
                + (path == null ? NPStringFog.decode("") : path) + NPStringFog.decode("")
                + (paramsMap == null ? NPStringFog.decode("") : paramsMap.toString())
                + NPStringFog.decode("") +
                (ret == null ? NPStringFog.decode("") : ret));

        return ret;

    }

}
