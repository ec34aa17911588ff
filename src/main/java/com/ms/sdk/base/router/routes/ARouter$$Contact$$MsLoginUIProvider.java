/*
 * Dispatches router calls for the login user interface to MsLoginUIProvider. contact() casts the
 * given object to that provider, compares the method string against a chain of decoded names in
 * order, and on the first match logs a label and forwards context, Uri and callback. Every route
 * here answers through the callback and returns null. An unmatched name goes to the DegradeService
 * only if a callback was supplied.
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
import com.ms.sdk.plugin.login.ledou.ui.MsLoginUIProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsLoginUIProvider implements IMethodContact {
    private static final String TAG = "MsLoginUIProvider Consts";

    @Override
    public Object contact(Context context, Object contactClass, String method,
            Uri scannerUri, SDKRouterCallBack sdkCallback) {
        // Passing anything other than an MsLoginUIProvider throws ClassCastException here; a null
        // method throws at the first equals.
        MsLoginUIProvider paramTypeClass = (MsLoginUIProvider) contactClass;
        // The order of the checks decides which branch wins if two decoded names were ever equal,
        // since each branch returns immediately.
        if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: autoLogin");
            paramTypeClass.autoLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: guestLogin");
            paramTypeClass.guestLogin(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: login");
            paramTypeClass.login(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // The route is labelled userCenter in the log but calls showUserCenter.
            Log.i(NPStringFog.decode(""), "consts: userCenter");
            paramTypeClass.showUserCenter(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: authentication");
            paramTypeClass.authentication(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: deleteAccount");
            paramTypeClass.deleteAccount(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: logout");
            paramTypeClass.logout(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: phoneBindPolicyRequirement");
            paramTypeClass.phoneBindPolicyRequirement(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: dismissAuthenticationDialog");
            paramTypeClass.dismissAuthenticationDialog(context, scannerUri, sdkCallback);
            return null;
        } else if (sdkCallback != null) {
            // scannerUri.getPath() is evaluated while building the Postcard, so this fallback
            // needs a non-null Uri.
            ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                    new Postcard(
                            context,
                            MethodType.ASYNCHRONOUS,
                            scannerUri,
                            scannerUri.getPath(),
                            NPStringFog.decode(""),
                            method,
                            sdkCallback
                    )
            );
            return null;
        }
        // Reached only for an unmatched name with no callback, so such calls end with null and no
        // notice to anyone.
        return null;
    }
}
