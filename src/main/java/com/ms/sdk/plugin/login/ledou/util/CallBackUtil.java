/*
 * Every login outcome goes to the same one-time callback as a PluginResultBean: success as code 0
 * with account JSON, failure with the given code and message and no data.
 */
package com.ms.sdk.plugin.login.ledou.util;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;
import com.blankj.utilcode.util.CacheMemoryUtils;

import obfuse.NPStringFog;

/**
 * 登录结果的全局回调：把登录成功或失败交给一次性回调表中等待登录结果的回调
 */
public class CallBackUtil {

    public static void onGlobalLoginSuccess(MsLoginResultBean data) {
        OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(0, NPStringFog.decode(""), loginResultToJson(data)));
    }

    /**
     * Code and message pass through as given, so a caller's failure code reaches the callback
     * unchanged.
     */
    public static void onGlobalLoginFail(int code, String msg) {
        OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(new PluginResultBean(code, msg, null));
    }

    /**
     * 登录结果转为回调给游戏的账号数据
     */
    public static String loginResultToJson(MsLoginResultBean data) {
        // Both cached values are cast to String, so a non-String entry under either key throws
        // ClassCastException before LoginDataUtil.generate runs.
        return LoginDataUtil.generate((String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode("")), data);
    }

    /**
     * 路由回调成功：把结果数据交给调用方
     */
    public static void callbackOnSuccess(SDKRouterCallBack callBack, String message, Object data) {
        callBack.onSuccess(message, data);
    }
}
