/*
 * Handles the result of a token refresh by chaining a second step: on success it asks the
 * enclosing logic's iDataLogic to verify credentials, and only that verification's outcome reaches
 * the caller. The login type and result handler captured at construction travel unchanged through
 * both stages, so every outcome is routed to onLoginSuccess or onLoginFail with the same loginType
 * and callBack. A failure at either stage is reported the same way.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import obfuse.NPStringFog;

class MsLoginApiLogic$10
extends MsAccountCallback<RefreshTokenBean> {
    /**
     * Enclosing logic instance, used both to reach iDataLogic and to deliver the final success or
     * failure.
     */
    final /* synthetic */ MsLoginApiLogic this$0;
    final /* synthetic */ String val$loginType;
    final /* synthetic */ IResultHandler val$callBack;

    MsLoginApiLogic$10(MsLoginApiLogic logic, String loginType, IResultHandler iResultHandler) {
        this.this$0 = logic;
        this.val$loginType = loginType;
        this.val$callBack = iResultHandler;
    }

    @Override
    public void onSuccess(int code, String message, RefreshTokenBean refreshTokenBean) {
        MSLog.i(TAG, NPStringFog.decode(""));
        // The refreshed token bean is not forwarded; the caller hears nothing until
        // verifyCredentials calls back into the nested callback below.
        this.this$0.iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>(){

            @Override
            public void onSuccess(int code, String message, MsLoginResultBean msLoginResultBean) {
                MSLog.d(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + msLoginResultBean);
                MsLoginApiLogic$10.this.this$0.onLoginSuccess(MsLoginApiLogic$10.this.val$loginType, msLoginResultBean, MsLoginApiLogic$10.this.val$callBack);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.d(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + data);
                // The plain message goes in one argument and the message joined with the failure
                // data in another, so onLoginFail gets both a short and a detailed form.
                MsLoginApiLogic$10.this.this$0.onLoginFail(MsLoginApiLogic$10.this.val$loginType, code, message, message + NPStringFog.decode("") + data, MsLoginApiLogic$10.this.val$callBack);
            }
        });
    }

    @Override
    public void onFailure(int code, String message, Object data) {
        MSLog.d(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + data);
        this.this$0.onLoginFail(this.val$loginType, code, message, message + NPStringFog.decode("") + data, this.val$callBack);
    }
}
