/*
 * Wraps a caller's account callback so that a login success is not passed straight on: it first
 * runs credential verification through the logic's data layer and forwards that outcome, while
 * failures go directly to the caller.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;

class MsLoginApiLogicCallback extends MsAccountCallback {
    final MsLoginApiLogic logic;
    final MsAccountCallback callback;

    MsLoginApiLogicCallback(MsLoginApiLogic logic, MsAccountCallback callback) {
        this.logic = logic;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, String msg, Object obj) {
        // The incoming code, msg and obj are dropped, so the caller only sees the verification's
        // own result.
        logic.iDataLogic.verifyCredentials(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                callback.onSuccess(code, msg, obj);
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                callback.onFailure(code, msg, obj);
            }
        });
    }

    // Login failure reporting is woven in by LoginReportAspectJ through this annotation.
    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
    public void onFailure(int code, String msg, Object obj) {
        // Passed through unchanged.
        callback.onFailure(code, msg, obj);
    }
}
