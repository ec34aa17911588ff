/*
 * Routes a method name to PayProvider for order updates, consumption reports, order polling,
 * channel orders, purchase checks and product lists. Each of the eight branches passes the
 * listener to the provider and returns null, so all results travel through callbacks. contact
 * checks names in order, logs the match, and sends unmatched names to DegradeService when a
 * listener is given.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.PayProvider;

import obfuse.NPStringFog;

/**
 * Dispatches a routed method name to the matching PayProvider call;
 * unknown names are handed to the DegradeService.
 */
public class ARouter$$Contact$$PayProvider implements IMethodContact {
    private static final String TAG = "PayProvider Consts";

    /**
     * methodName must be non-null for the equals chain. targetObj must be a PayProvider, or the
     * cast below throws.
     */
    @Override
    public Object contact(Context context, Object targetObj,
                        String methodName,
                        Uri params ,
                        SDKRouterCallBack listener){
        // The cast throws ClassCastException for any other target type, before any branch is
        // chosen.
        PayProvider method_compat = (PayProvider)targetObj;
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: orderUpdate");
            // Null is returned immediately; the order update result reaches listener instead.
            method_compat.orderUpdate(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: reportComsumed");
            method_compat.reportComsumed(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: startOrderPollin");
            // Polling is started here with listener. Stopping it is routed separately, through the
            // next branch.
            method_compat.startOrderPollin(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: stopOrderPollin");
            // The logged label is stopOrderPollin, while the provider method invoked is
            // stopOrderResultPollin.
            method_compat.stopOrderResultPollin(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getChannelOrder");
            method_compat.getChannelOrder(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isProductPaid");
            // Although the name reads like a query, this branch returns null and delivers its
            // answer only through listener.
            method_compat.isProductPaid(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: isProductPaidOLD");
            // This branch is routed separately from isProductPaid and calls its own provider
            // method, with the same arguments.
            method_compat.isProductPaidOLD(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getProductList");
            method_compat.getProductList(context,params,listener);
            return null;
        }else {
            // With a null listener, an unknown payment call is dropped without a report. Otherwise
            // params must be non-null for getPath.
            if(listener != null){
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                new Postcard(
                    context,
                    MethodType.ASYNCHRONOUS,
                    params,
                    params.getPath(),
                    NPStringFog.decode(""),
                    methodName,
                    listener
                ));
            }
            // Every path through this method, matched or not, returns null.
            return null;
        }
    }
}
