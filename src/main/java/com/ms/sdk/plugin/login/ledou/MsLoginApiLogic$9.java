/*
 * Starts the second login stage on success by asking iDataLogic to verify credentials with a $9$1
 * callback; on failure it goes straight to outer.onLoginFail with the stored IResultHandler.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

class MsLoginApiLogic$9 extends MsAccountCallback
{
    final MsLoginApiLogic outer;
    final IResultHandler callback;

    MsLoginApiLogic$9(final MsLoginApiLogic outer, final IResultHandler callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final int n, final String s, final Object o) {
        // Nothing from the success call is used; only the verification result, delivered to $9$1,
        // reaches the handler.
        this.outer.iDataLogic.verifyCredentials(new MsLoginApiLogic$9$1(this));
    }
    
    @Override
    public void onFailure(final int n, final String s, final Object o) {
        MSLog.d(TAG, NPStringFog.decode("") + n + NPStringFog.decode("") + s + NPStringFog.decode("") + o);
        // Failure skips verification, and the handler receives the code, the message and a detail
        // string built from the message and o.
        this.outer.onLoginFail(NPStringFog.decode(""), n, s, s + NPStringFog.decode("") + o, this.callback);
    }
}
