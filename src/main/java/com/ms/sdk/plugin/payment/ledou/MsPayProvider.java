/*
 * Router entry for the aggregated payment plugin, with no logic of its own. Each public method
 * hands its context, Uri and callback unchanged to the static DskyPayImpl method of the same name,
 * so all parameter handling and every callback result come from DskyPayImpl.
 */
package com.ms.sdk.plugin.payment.ledou;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 聚合充值插件的路由入口，交给 DskyPayImpl 处理
 */
public class MsPayProvider implements IProvider {

    @Override
    public void load(Context context) {
        // This is the provider's only call to DskyPayImpl.init, so init runs when the provider is
        // loaded rather than on each request.
        DskyPayImpl.init();
    }

    public void showChargePage(Context context, Uri uri, SDKRouterCallBack callBack) {
        DskyPayImpl.showChargePage(context, uri, callBack);
    }

    public void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {
        DskyPayImpl.getPaymentParam(context, uri, callBack);
    }

    public void startPayByMethodId(Context context, Uri uri, SDKRouterCallBack callBack) {
        DskyPayImpl.startPayByMethodId(context, uri, callBack);
    }

    public void isProductPaid(Context context, Uri uri, SDKRouterCallBack callBack) {
        DskyPayImpl.isProductPaid(context, uri, callBack);
    }

    public void isProductPaidOLD(Context context, Uri uri, SDKRouterCallBack callBack) {
        DskyPayImpl.isProductPaidOLD(context, uri, callBack);
    }

    public void getProductList(Context context, Uri uri, SDKRouterCallBack callBack) {
        DskyPayImpl.getProductList(context, uri, callBack);
    }
}
