/*
 * Holds one routed call on its way from ARouter.build to ARouter.navigation(Postcard): the uri
 * split into module and method path, a parameter map seeded from the uri's query, and the caller's
 * callback. navigation() must run only after ARouter.init, because getInstance() is null before
 * it.
 */
package com.ms.sdk.base.router.facade;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * A call on its way through the router: the sdk url, the route (module) and method it names, its parameters
 * and the callback of the caller.
 */
public final class Postcard {
    private final Context mActivityContext;
    private final Uri sdkUrl;
    private final String path;
    private final String modulePath;
    private final String methodPath;
    /**
     * Mutable and returned as is by getParameter(), so every caller shares it; values from the
     * query are Strings, and later ones may be any Object.
     */
    private final HashMap<String, Object> parameter = new HashMap<>();
    private SDKRouterCallBack sdkRouterCallBack;

    public Postcard(Context context, MethodType methodType, Uri sdkUrl, String path, String modulePath,
                    String methodPath, SDKRouterCallBack callBack) {
        this.mActivityContext = context;
        this.sdkUrl = sdkUrl;
        this.path = path;
        this.modulePath = modulePath;
        this.methodPath = methodPath;
        this.sdkRouterCallBack = callBack;
        // For a repeated key getQueryParameter gives the first value, e.g. ?a=1&a=2 stores 1.
        for (String key : sdkUrl.getQueryParameterNames()) {
            parameter.put(key, sdkUrl.getQueryParameter(key));
        }
    }

    /**
     * Sends the postcard to its provider; returns what a synchronized call returns.
     */
    public Object navigation() {
        // Returns null when ARouter finds no route or no contact for this postcard.
        return ARouter.getInstance().navigation(this);
    }

    public Context getmActivityContext() {
        return mActivityContext;
    }

    public Uri getSdkUrl() {
        return sdkUrl;
    }

    public String getPath() {
        return path;
    }

    public String getModulePath() {
        return modulePath;
    }

    public String getMethodPath() {
        return methodPath;
    }

    public SDKRouterCallBack getSdkRouterCallBack() {
        return sdkRouterCallBack;
    }

    public void setSdkRouterCallBack(SDKRouterCallBack callBack) {
        this.sdkRouterCallBack = callBack;
    }

    public Map<String, Object> getParameter() {
        return parameter;
    }

    public Object getParameter(String key) {
        return parameter.get(key);
    }

    /**
     * An existing key is overwritten, including one taken from the query.
     */
    public void addParam(String key, Object value) {
        parameter.put(key, value);
    }

    public void addParam(Map<String, Object> params) {
        parameter.putAll(params);
    }
}
