/*
 * Routes a method name and a Uri of parameters to one method of an MsProtocolProvider. contact
 * casts the target object, compares the name against a chain of decoded constants in order, logs
 * the branch taken and forwards context, params and, for callback-style calls, the listener.
 * Callback-style branches return null and report through the listener. updateStatus and
 * syncProtocolChecked instead return the provider's value directly. A name that matches no branch
 * is handed to DegradeService when a listener is present.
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
import com.ms.sdk.plugin.protocol.MsProtocolProvider;

import obfuse.NPStringFog;

/**
 * Dispatches a routed method name to the matching MsProtocolProvider call;
 * unknown names are handed to the DegradeService.
 */
public class ARouter$$Contact$$MsProtocolProvider implements IMethodContact {
    private static final String TAG = "MsProtocolProvider Consts";

    /**
     * The router calls this with the provider instance as targetObj. methodName must be non-null
     * because equals is called on it. Branches are tested top to bottom and the first match wins.
     */
    @Override
    public Object contact(Context context, Object targetObj,
                        String methodName,
                        Uri params ,
                        SDKRouterCallBack listener){
        // If targetObj is not an MsProtocolProvider, the cast throws ClassCastException before any
        // branch runs.
        MsProtocolProvider method_compat = (MsProtocolProvider)targetObj;
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: initConfig");
            // The outcome reaches the caller only through listener; the null returned next carries
            // no success or failure information.
            method_compat.initConfig(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getProtocol");
            method_compat.getProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: showProtocol");
            method_compat.showProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: protocolChecked");
            method_compat.protocolChecked(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: saveProtocolStatus");
            method_compat.saveProtocolStatus(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getUserProtocol");
            method_compat.getUserProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: getPrivateProtocol");
            method_compat.getPrivateProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: showUserProtocol");
            method_compat.showUserProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: showPrivateProtocol");
            method_compat.showPrivateProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            // The log label here is confirmProtocol, but the provider method invoked is
            // showConfirmProtocol.
            Log.i(NPStringFog.decode(""),"consts: confirmProtocol");
            method_compat.showConfirmProtocol(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: showProtocols");
            method_compat.showProtocols(context,params,listener);
            return null;
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: updateStatus");
            // This is a synchronous branch: no listener is passed, and the provider's return value
            // goes straight back to the caller.
            return method_compat.updateStatus(context,params);
        } else
        if (methodName.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""),"consts: syncProtocolChecked");
            return method_compat.syncProtocolChecked(context,params);
        }else {
            // With a null listener, an unmatched name is dropped without any report, and the
            // caller just sees null.
            if(listener != null){
                // The Postcard is marked ASYNCHRONOUS and carries the Uri, its path and the
                // unmatched name, so the degrade handler can notify listener. params must be
                // non-null here because getPath is called on it.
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
            // This null matches what the callback-style branches return, so the return value
            // cannot tell an unknown name from a handled one.
            return null;
        }
    }
}
