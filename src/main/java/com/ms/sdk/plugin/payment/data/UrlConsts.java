/*
 * Builds payment endpoint URLs by putting a host in front of decoded path strings. The host is
 * obtained once, through a synchronous router action on the application context.
 */
package com.ms.sdk.plugin.payment.data;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import obfuse.NPStringFog;

public class UrlConsts {
    /**
     * This runs during class initialization, so the router and application cache must be ready
     * before any constant here is first read. Every constant below is fixed from this single
     * value.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(),NPStringFog.decode(""),null);
    public static final String KAPI_PAYMENT_GET_PRODUCTS = HOST + NPStringFog.decode("");
    public static final String KAPI_CREATE_COMMON = HOST + NPStringFog.decode("");
    public static final String KAPI_CREATE_PRODUCT = HOST + NPStringFog.decode("");

    public static final String KAPI_ORDER_COMMIT_ORDER = HOST+NPStringFog.decode("");
    public static final String KAPI_ORDER_CLOSE_ORDER=HOST+NPStringFog.decode(""); //取消订单;
    public static final String KAPI_NOTICE_CLOSE_ORDER=HOST+NPStringFog.decode("");

    public static final String KAPI_PAYMENT_NOTICE_ASYNC = HOST + NPStringFog.decode("");
    public static final String KAPI_PAYMENT_QUERY_ORDER_STATE = HOST + NPStringFog.decode("");
    public static final String KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE = HOST + NPStringFog.decode("");
}
