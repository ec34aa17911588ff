/*
 * Exposes payment operations to router callers under "/payment". Each annotated method is reached
 * by its methodPath and receives its arguments as URI query parameters plus a callback. Most
 * methods delegate to MsPayRequest, PollingHelper or ProductHelper, which do the network and
 * polling work. On load the provider registers itself for SDK notifications, so that message code
 * 4097 triggers a product-list refresh from the server.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.logic.ProductHelper;
import com.ms.sdk.plugin.payment.logic.pay.MsPayRequest;
import com.ms.sdk.plugin.payment.logic.polling.PollingHelper;
import com.ms.sdk.plugin.payment.manager.ProductManager;
import com.ms.sdk.utils.StringUtils;

import java.util.HashMap;

import obfuse.NPStringFog;

/**
 * msld支付向CP提供的接口类
 * 此类的所有方法通过路由注解的反射调用
 */
@Route(path = "/payment")
public class PayProvider implements IProvider, IMsldNotify {

    @Override
    public void load(Context context) {
        // Registration happens when the router loads the provider, so notifications arrive only
        // after that point.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // Only code 4097 is handled; every other message code is ignored.
        switch (msg.code) {
            case 4097: {
                ProductManager.getProductsFromServer();
                break;
            }
        }
    }

    /**
     * 订单更新，同reportComsumed
     */
    @MethodRoute(methodPath = "orderUpdate")
    public void orderUpdate(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Alias route: behaves exactly as reportComsumed, including its statistics action.
        reportComsumed(context, uri, callBack);
    }

    /**
     * 上报订单商品状态
     */
    @MethodRoute(methodPath = "reportComsumed")
    public void reportComsumed(Context context, Uri uri, SDKRouterCallBack callBack) {
        // orderNo is null when the parameter is absent and is passed on as is.
        String orderNo = uri.getQueryParameter(NPStringFog.decode(""));
        MsPayRequest.noticeOrderProductState(context, orderNo, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Success forwards only the message; the response data is dropped and null is
                // passed instead.
                callBack.onSuccess(msg, null);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
        // The statistics action is sent right after the request is started, without waiting for
        // its result and with no callback.
        HashMap<String, Object> statisticsMap = new HashMap<String, Object>();
        statisticsMap.put(NPStringFog.decode(""), orderNo);
        SDKRouter.getInstance().action(context, NPStringFog.decode(""), statisticsMap, null);
    }

    /**
     * 开启订单结果轮询
     */
    @MethodRoute(methodPath = "startOrderPollin")
    public void startOrderPollin(Context context, Uri uri, SDKRouterCallBack callBack) {
        String orderNo = uri.getQueryParameter(NPStringFog.decode(""));
        // Polling starts only when an order number was supplied; otherwise nothing happens, and
        // the callback is not invoked in either case.
        if (orderNo != null) {
            PollingHelper.OrderPollingStart(orderNo);
        }
    }

    /**
     * 停止所有结果轮询
     */
    @MethodRoute(methodPath = "stopOrderPollin")
    public void stopOrderResultPollin(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Stops every polling task, not just one order's, and does not call the callback.
        PollingHelper.stopAllPollingTask();
    }

    /**
     * CP控制渠道下单接口
     */
    @MethodRoute(methodPath = "getChannelOrder")
    public void getChannelOrder(Context context, Uri uri, SDKRouterCallBack callBack) {
        String payId = uri.getQueryParameter(NPStringFog.decode(""));
        String orderInfo = uri.getQueryParameter(NPStringFog.decode(""));
    }

    private HashMap getChannelOrderInfo(Uri uri) {
        String appId = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
        String waresId = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
        String waresType = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
        String amount = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
        String waresName = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
        String notifyUrl = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
        HashMap<String, String> hashMap = new HashMap<>(6);
        hashMap.put(NPStringFog.decode(""), appId);
        hashMap.put(NPStringFog.decode(""), waresId);
        hashMap.put(NPStringFog.decode(""), waresType);
        hashMap.put(NPStringFog.decode(""), amount);
        hashMap.put(NPStringFog.decode(""), waresName);
        hashMap.put(NPStringFog.decode(""), notifyUrl);
        return hashMap;
    }

    /**
     * CP控制检查商品支付状态接口
     */
    @MethodRoute(methodPath = "isProductPaid")
    public void isProductPaid(Context context, Uri uri, SDKRouterCallBack callBack) {
        // The callback is passed on unchanged, so any reply comes from ProductHelper.
        ProductHelper.isProductPaid(context, uri, callBack);
    }


    /**
     * CP控制检查商品支付状态接口
     */
    @MethodRoute(methodPath = "isProductPaidOLD")
    public void isProductPaidOLD(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Same routing as isProductPaid, sent to ProductHelper's older variant with the same
        // arguments.
        ProductHelper.isProductPaidOLD(context, uri, callBack);
    }

    /**
     * CP控制获取产品列表接口
     */
    @MethodRoute(methodPath = "getProductList")
    public void getProductList(Context context, Uri uri, SDKRouterCallBack callBack) {
        // Argument parsing and the reply are left entirely to ProductHelper, which receives the
        // callback unchanged.
        ProductHelper.getProductList(context, uri, callBack);
    }
}
