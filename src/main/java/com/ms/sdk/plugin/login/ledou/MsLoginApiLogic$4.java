/*
 * Account callback that turns a successful step into a credential check and sends failures back to
 * the caller's callback, and, when enabled, to the global login-failure hook; the logic, callback
 * and flag are fixed at construction.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

class MsLoginApiLogic$4 extends MsAccountCallback {
    MsLoginApiLogic$4(MsLoginApiLogic logic, MsAccountCallback callback, boolean needGlobalCallback) {
        this.loginApiLogic = logic;
        this.callback = callback;
        this.needGlobalCallback = needGlobalCallback;
    }

    @Override
    public void onSuccess(int code, String msg, Object obj) {
        // Success is not passed on here; the nested callback holds this instance, so the
        // verification result can reach the stored callback.
        loginApiLogic.iDataLogic.verifyCredentials(new MsLoginApiLogic$4$1(this));
    }

    /**
     * The failure report is woven around this method by LoginReportAspectJ.
     */
    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "guest")
    public void onFailure(int code, String msg, Object obj) {
        callback.onFailure(code, msg, obj);
        // The caller's callback always runs first, and the global hook runs after it only when the
        // flag is set.
        if (needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, msg);
        }
    }

    final MsAccountCallback callback;
    final boolean needGlobalCallback;
    final MsLoginApiLogic loginApiLogic;
}
