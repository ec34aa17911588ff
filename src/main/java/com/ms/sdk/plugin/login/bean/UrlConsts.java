package com.ms.sdk.plugin.login.bean;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

/**
 * <p>Description: 地址请求常量
 * 
 */
public class UrlConsts {

    // 域名
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);


    // 用户渠道登录
    public static final String KAPI_THIRD_CHANNEL_LOGIN = HOST + NPStringFog.decode("");
    // 用户渠道登录（GS）
    public static final String KAPI_THIRD_CHANNEL_LOGIN_GS = HOST + NPStringFog.decode("");
    // 获取用户的会话信息
    public static final String KAPI_GET_USER_SESSION_INFO = HOST + NPStringFog.decode("");
}
