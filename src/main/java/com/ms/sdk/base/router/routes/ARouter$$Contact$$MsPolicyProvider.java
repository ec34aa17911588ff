/*
 * Dispatches play-time and payment-limit policy calls to MsPolicyProvider. contact() casts the
 * target, tests the method string against a chain of decoded names, and the first match logs a
 * label and calls the provider. Three routes are synchronous and return the provider's value
 * directly, without the callback; two pass the callback and return null. Unmatched names go to the
 * DegradeService only when a callback exists.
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
import com.ms.sdk.plugin.policy.MsPolicyProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsPolicyProvider implements IMethodContact {
    private static final String TAG = "MsPolicyProvider Consts";

    @Override
    public Object contact(Context context, Object contactClass, String method,
            Uri scannerUri, SDKRouterCallBack sdkCallback) {
        // A wrong target type throws ClassCastException here, and a null method throws
        // NullPointerException at the first equals.
        MsPolicyProvider paramTypeClass = (MsPolicyProvider) contactClass;
        if (method.equals(NPStringFog.decode(""))) {
            // Logged as startPlayLimit but calls handleRemainTime, whose result is returned to the
            // caller; sdkCallback is not used on this path.
            Log.i(NPStringFog.decode(""), "consts: startPlayLimit");
            return paramTypeClass.handleRemainTime(context, scannerUri);
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getTimeLimitTips");
            return paramTypeClass.getTimeLimitTips(context, scannerUri);
        } else if (method.equals(NPStringFog.decode(""))) {
            // Returns the provider's own answer directly to the caller, with no callback involved.
            Log.i(NPStringFog.decode(""), "consts: isPolicyPluginExist");
            return paramTypeClass.isPolicyPluginExist(context, scannerUri);
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: paymentLimit");
            paramTypeClass.paymentLimit(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // Logged as checkTime while the provider method is checkRemainTime; its result arrives
            // through the callback.
            Log.i(NPStringFog.decode(""), "consts: checkTime");
            paramTypeClass.checkRemainTime(context, scannerUri, sdkCallback);
            return null;
        } else if (sdkCallback != null) {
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
        // Reached for unmatched names without a callback, ending the call with null.
        return null;
    }
}
