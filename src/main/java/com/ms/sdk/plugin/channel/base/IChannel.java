/*
 * Lists the operations a channel plugin must provide. Each receives the Context and a Uri, and all
 * but setThirdLoginInfo and getPayMethodId answer through an SDKRouterCallBack rather than a
 * return value. Those two return their result directly, so they must finish before returning to
 * the caller.
 */
package com.ms.sdk.plugin.channel.base;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 渠道接口：渠道插件实现，渠道代理转发
 */
public interface IChannel {

    void init(Context context, Uri uri, SDKRouterCallBack callBack);

    void login(Context context, Uri uri, SDKRouterCallBack callBack);

    void pay(Context context, Uri uri, SDKRouterCallBack callBack);

    void logout(Context context, Uri uri, SDKRouterCallBack callBack);

    void switchAccount(Context context, Uri uri, SDKRouterCallBack callBack);

    /**
     * Only operation returning a plain Object, so the caller must know and cast its type.
     */
    Object setThirdLoginInfo(Context context, Uri uri);

    void exit(Context context, Uri uri, SDKRouterCallBack callBack);

    void showFloatView(Context context, Uri uri, SDKRouterCallBack callBack);

    void dismissFloatView(Context context, Uri uri, SDKRouterCallBack callBack);

    void dataReport(Context context, Uri uri, SDKRouterCallBack callBack);

    /**
     * Returns the id synchronously, with no callback through which to report a failure.
     */
    String getPayMethodId(Context context, Uri uri);

    void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack);

    void showDashBoard(Context context, Uri uri, SDKRouterCallBack callBack);

    void getCertification(Context context, Uri uri, SDKRouterCallBack callBack);

    void callCertification(Context context, Uri uri, SDKRouterCallBack callBack);

    void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack);

    void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack);

    void querySubscription(Context context, Uri uri, SDKRouterCallBack callBack);

    void manageSubscription(Context context, Uri uri, SDKRouterCallBack callBack);

    void reportComsumed(Context context, Uri uri, SDKRouterCallBack callBack);
}
