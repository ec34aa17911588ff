/*
 * Set of tracking operations; AdProxyProvider implements it to receive routed calls and invokes it
 * on each plugin AdManager supplies.
 */
package com.ms.sdk.plugin.adtrack.api;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * Each method reads its event data from the Uri query; the callback may be null, as
 * AdProxyProvider passes null when forwarding to plugins.
 */
public interface IAd {
    /**
     * 统计登录
     */
    void login(Context context, Uri uri,SDKRouterCallBack callback);

    /**
     * 统计注册
     */
    void register(Context context, Uri uri,SDKRouterCallBack callback);

    /**
     * 统计广告点击
     */
    void adClick(Context context, Uri uri,SDKRouterCallBack callback);

    /**
     * 统计内购
     */
    void purchase(Context context, Uri uri,SDKRouterCallBack callback);

    /**
     * 统计创建角色
     */
    void createRole(Context context, Uri uri,SDKRouterCallBack callback);

    /**
     * 统计等级更新
     */
    void setUpdateLevel(Context context, Uri uri,SDKRouterCallBack callback);

    /**
     * 统计自定义事件
     */
    void customEvent(Context context, Uri uri,SDKRouterCallBack callback);
}
