/*
 * Router fallback registered at "/core/globaldegrade": when no route matches, onLost logs the
 * requested path and fails the postcard's callback with ERROR_NO_ROUTE_MATCHED.
 */
package com.ms.sdk.core.logic;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.constant.code.ErrCode;

import obfuse.NPStringFog;

@Route(path = "/core/globaldegrade")
public class MsGlobalDegrade implements DegradeService {
    private static final String TAG = "MsGlobalDegrade";

    @Override
    public void onLost(Context context, Postcard postcard) {
        String error = NPStringFog.decode("");
        MSLog.e(TAG, error + NPStringFog.decode("") + postcard.getPath());
        // The callback is used without a null check, so every postcard reaching here must carry
        // one.
        postcard.getSdkRouterCallBack().onFail(ErrCode.ERROR_NO_ROUTE_MATCHED, error, null);
    }

    /**
     * Empty: nothing needs preparing when the service is loaded.
     */
    @Override
    public void load(Context context) {
    }
}
