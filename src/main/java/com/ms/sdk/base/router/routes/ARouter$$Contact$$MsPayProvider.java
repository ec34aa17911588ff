/*
 * Routes payment calls to MsPayProvider. contact() casts the given object, compares the method
 * string against a chain of decoded names in order, and the first match logs a label and forwards
 * context, Uri and callback. All six routes deliver their outcome through the callback and return
 * null. A name with no match is handed to the DegradeService as an asynchronous Postcard, but only
 * when a callback is present.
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
import com.ms.sdk.plugin.payment.ledou.MsPayProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsPayProvider implements IMethodContact {
    private static final String TAG = "MsPayProvider Consts";

    @Override
    public Object contact(Context context, Object contactClass, String method,
            Uri scannerUri, SDKRouterCallBack sdkCallback) {
        // Throws ClassCastException if the router supplies any object other than an MsPayProvider.
        MsPayProvider paramTypeClass = (MsPayProvider) contactClass;
        // First equal name wins and returns at once, so the chain order matters only if two
        // decoded names coincide.
        if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: showChargePage");
            paramTypeClass.showChargePage(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getPaymentParam");
            paramTypeClass.getPaymentParam(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: startPayByMethodId");
            paramTypeClass.startPayByMethodId(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: isProductPaid");
            paramTypeClass.isProductPaid(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            // isProductPaid and isProductPaidOLD are separate routes with separate provider
            // methods; each branch is chosen only by its own decoded name.
            Log.i(NPStringFog.decode(""), "consts: isProductPaidOLD");
            paramTypeClass.isProductPaidOLD(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: getProductList");
            paramTypeClass.getProductList(context, scannerUri, sdkCallback);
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
        // With no callback an unmatched name ends here, returning null without any degrade report.
        return null;
    }
}
