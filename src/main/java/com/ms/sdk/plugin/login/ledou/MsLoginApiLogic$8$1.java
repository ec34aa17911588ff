/*
 * Second-stage callback for MsLoginApiLogic$8: it takes the credential verification result and
 * routes it through the outer logic to the IResultHandler that $8 holds, logging the raw result
 * first.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

class MsLoginApiLogic$8$1 extends MsAccountCallback<MsLoginResultBean>
{
    final MsLoginApiLogic$8 parent;

    MsLoginApiLogic$8$1(final MsLoginApiLogic$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(final int n, final String s, final MsLoginResultBean msLoginResultBean) {
        MSLog.d(TAG, NPStringFog.decode("") + n + NPStringFog.decode("") + s + NPStringFog.decode("") + msLoginResultBean);
        // The verified MsLoginResultBean is passed on unchanged; this class keeps no state beyond
        // its parent reference.
        this.parent.outer.onLoginSuccess(NPStringFog.decode(""), msLoginResultBean, this.parent.callback);
    }
    
    @Override
    public void onFailure(final int n, final String s, final Object o) {
        MSLog.d(TAG, NPStringFog.decode("") + n + NPStringFog.decode("") + s + NPStringFog.decode("") + o);
        // The detail argument joins the message with o, so a null o appears as the text "null"; n
        // and s are passed through as received.
        this.parent.outer.onLoginFail(NPStringFog.decode(""), n, s, s + NPStringFog.decode("") + o, this.parent.callback);
    }
}
