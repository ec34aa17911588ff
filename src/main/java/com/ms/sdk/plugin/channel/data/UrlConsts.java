/*
 * Builds channel login URLs once at class load by appending fixed paths to a host returned by the
 * SDK router.
 */
package com.ms.sdk.plugin.channel.data;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

public class UrlConsts {
    /**
     * Read during static initialization, so the router and application cache must be ready before
     * this class is first used.
     */
    private static String HOST = (String) SDKRouter.getInstance()
            .syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
    public static final String URL_THIRD_CHANNEL_LOGIN = HOST + NPStringFog.decode("");
    public static final String URL_THIRD_CHANNEL_LOGIN_GS = HOST + NPStringFog.decode("");
    public static final String URL_GET_USER_SESSION_INFO = HOST + NPStringFog.decode("");

}
