/*
 * Routes a method name to UpdateProvider. checkUpdate and update both receive the listener and
 * return null. Any other name is wrapped in an ASYNCHRONOUS Postcard and passed to DegradeService,
 * but only when a listener is present.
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
import com.ms.sdk.plugin.update.UpdateProvider;

import obfuse.NPStringFog;

/**
 * Dispatches a routed method name to the matching UpdateProvider call;
 * unknown names are handed to the DegradeService.
 */
public class ARouter$$Contact$$UpdateProvider implements IMethodContact {
    private static final String TAG = "UpdateProvider Consts";

    @Override
    public Object contact(Context context, Object targetObj,
                        String methodName,
                        Uri params ,
                        SDKRouterCallBack listener){
        // targetObj must be an UpdateProvider, or this cast throws ClassCastException. methodName
        // must be non-null for the comparisons.
        UpdateProvider method_compat = (UpdateProvider)targetObj;
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: checkUpdate");
            // The check result comes back through listener; the method returns null at once. This
            // class does not require checkUpdate to run before update.
            method_compat.checkUpdate(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: update");
            method_compat.update(context,params,listener);
            return null;
        }else {
            // A null listener means an unmatched name is ignored. A non-null one requires params
            // to be non-null, because getPath is called on it.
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
            // The caller gets null in every case, so only listener can show whether the call was
            // handled.
            return null;
        }
    }
}
