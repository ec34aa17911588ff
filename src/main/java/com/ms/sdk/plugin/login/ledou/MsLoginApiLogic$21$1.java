/*
 * Completes the outer request's caller once user info has been refreshed, turning the result of a
 * synchronous router action into success or failure.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

import obfuse.NPStringFog;

class MsLoginApiLogic$21$1
    implements RefreshUserInfo.RefreshCallBack
{

    final MsLoginApiLogic$21 this$1;

    final String val$msg;

    final Object val$extra;

    @Override
    public void processDone()
    {
        Object obj = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        // A null result counts as failure, reported with code -11001 and with the message and
        // extra captured from the original request.
        if(obj != null)
        {
            this$1.val$callBack.onSuccess(NPStringFog.decode(""), obj);
            return;
        } else
        {
            this$1.val$callBack.onFail(-11001, val$msg, val$extra);
            return;
        }
    }

    MsLoginApiLogic$21$1(MsLoginApiLogic$21 outer, String msg, Object extra)
    {
        super();
        this$1 = outer;
        val$msg = msg;
        val$extra = extra;
    }
}
