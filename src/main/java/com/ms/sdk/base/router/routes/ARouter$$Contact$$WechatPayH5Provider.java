/*
 * Routes a named method call to a WechatPayH5Provider instance. The method name is checked against
 * two decoded names in turn, and the first match runs either pay or getPaymentParam. Any result
 * goes back through the callback, and contact itself returns null. A name that matches neither is
 * wrapped in an asynchronous Postcard and handed to the router's DegradeService.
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
import com.ms.sdk.plugin.payment.ledou.wechat.h5.WechatPayH5Provider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$WechatPayH5Provider implements IMethodContact {

    private static final String TAG = "WechatPayH5Provider Consts";

    @Override
    public Object contact(Context context, Object obj, String methodName, Uri router, SDKRouterCallBack callBack) {

        // The cast runs before any name check, so even an unknown method name throws
        // ClassCastException if obj is not a WechatPayH5Provider.
        WechatPayH5Provider instance = (WechatPayH5Provider) obj;
        // methodName must be non-null because equals is called on it.
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: pay");
            instance.pay(context, router, callBack);
            return null;
        }
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getPaymentParam");
            instance.getPaymentParam(context, router, callBack);
            return null;
        }
        // Unknown method: hand the call over to the degrade service
        if (callBack != null) {
            // router must be non-null here because its path goes into the Postcard. When callBack
            // is null, an unmatched name reaches no handler and the call just returns null.
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, new Postcard(context, MethodType.ASYNCHRONOUS, router, router.getPath(), NPStringFog.decode(""), methodName, callBack));
        }
        return null;
    }
}
