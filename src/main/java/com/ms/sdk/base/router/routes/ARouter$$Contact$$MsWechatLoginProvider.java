/*
 * Routes a method name to MsWechatLoginProvider, whose two routed calls, init and auth, both
 * receive the listener and return null. A name matching neither is wrapped in an ASYNCHRONOUS
 * Postcard and given to DegradeService, but only when a listener is supplied.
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
import com.ms.sdk.plugin.login.wechat.MsWechatLoginProvider;

import obfuse.NPStringFog;

/**
 * Dispatches a routed method name to the matching MsWechatLoginProvider call;
 * unknown names are handed to the DegradeService.
 */
public class ARouter$$Contact$$MsWechatLoginProvider implements IMethodContact {
    private static final String TAG = "MsWechatLoginProvider Consts";

    @Override
    public Object contact(Context context, Object targetObj,
                        String methodName,
                        Uri params ,
                        SDKRouterCallBack listener){
        // The cast requires targetObj to be an MsWechatLoginProvider; any other object throws
        // ClassCastException here.
        MsWechatLoginProvider method_compat = (MsWechatLoginProvider)targetObj;
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: init");
            // init gets the same context, params and listener as auth. This class imposes no order
            // between the two calls.
            method_compat.init(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: auth");
            method_compat.auth(context,params,listener);
            // Every branch in this class returns null, so results only ever come back through
            // listener.
            return null;
        }else {
            // Without a listener, an unknown name is ignored. With one, params must be non-null,
            // because getPath is called on it to build the Postcard.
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
            // The caller receives null whether or not the degrade handler was notified.
            return null;
        }
    }
}
