/*
 * Forwards router calls for event data reporting to MsMdataProvider. contact() casts the target,
 * tests the method string against three decoded names in order, and on a match logs a label, hands
 * over context, Uri and callback, then returns null. Unmatched names are sent to the
 * DegradeService when a callback exists.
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
import com.ms.sdk.plugin.mdata.MsMdataProvider;

import obfuse.NPStringFog;

public class ARouter$$Contact$$MsMdataProvider implements IMethodContact {
    private static final String TAG = "MsMdataProvider Consts";

    @Override
    public Object contact(Context context, Object contactClass, String method,
            Uri scannerUri, SDKRouterCallBack sdkCallback) {
        MsMdataProvider paramTypeClass = (MsMdataProvider) contactClass;
        if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: userEventDataUpload");
            // Provider method name starts with a capital U, unlike the logged label
            // userEventDataUpload.
            paramTypeClass.UserEventDataUpload(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: HeartbeatEvent");
            paramTypeClass.heartbeatEventReport(context, scannerUri, sdkCallback);
            return null;
        } else if (method.equals(NPStringFog.decode(""))) {
            Log.i(NPStringFog.decode(""), "consts: customEvent");
            paramTypeClass.customEventReport(context, scannerUri, sdkCallback);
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
        // Unmatched names with a null callback end here with null and no report.
        return null;
    }
}
