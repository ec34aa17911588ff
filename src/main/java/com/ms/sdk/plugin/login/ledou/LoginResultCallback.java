/*
 * Wraps a caller's MsAccountCallback so that each login result passes through around-style advice
 * before it reaches the caller. onSuccess and onFailure build a join point from static parts
 * prepared when the class loads, then hand it to the matching advice together with the
 * LoginReportAspectJ singleton. The advice reads the @LoginReport annotation of the invoked method
 * and reports events through DlogReport, using a LoginInfo stack held by the aspect. One kind of
 * event pushes a start time onto that stack, and later events pop it to report elapsed
 * milliseconds. Every path through the advice ends by calling the forwarding helper, which calls
 * the wrapped callback and then the global login handler.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class LoginResultCallback extends MsAccountCallback<MsLoginResultBean> {
    /**
     * Static part for onSuccess, set once by initJoinPoints; makeJP in onSuccess relies on it,
     * which class initialization ensures by running the static block before any instance exists.
     */
    private static JoinPoint.StaticPart onSuccessJoinPoint = null;

    /**
     * Static part for onFailure, prepared alongside onSuccessJoinPoint and used the same way by
     * onFailure.
     */
    private static JoinPoint.StaticPart onFailureJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory is a local used only to build the two static parts; it is not kept after
        // initialization.
        Factory factory = new Factory(NPStringFog.decode(""), LoginResultCallback.class);

        onSuccessJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 963);

        onFailureJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 970);
    }

    final MsLoginApiLogic logic;
    /**
     * The caller's callback; it receives every result exactly once, after any reporting has
     * finished.
     */
    final MsAccountCallback callBack;
    /**
     * Gates only the global failure handler; the global success handler runs on every success
     * regardless of this flag.
     */
    final boolean needGlobalCallback;

    LoginResultCallback(MsLoginApiLogic thiz, MsAccountCallback callBack, boolean needGlobalCallback) {
        this.logic = thiz;
        this.callBack = callBack;
        this.needGlobalCallback = needGlobalCallback;
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "WeChat")
    public void onFailure(int code, String message, Object reserved) {
        // Packs code (boxed by Conversions.intObject), message and reserved in that order, so the
        // advice finds the message at args[1]; this instance serves as both this and target.
        final JoinPoint point = Factory.makeJP(onFailureJoinPoint, this, this, new Object[]{Conversions.intObject(code), message, reserved});
        // The advice reads the signature and arguments from the cast ProceedingJoinPoint, so the
        // two must be the same object.
        onFailureAdvice(this, code, message, reserved, point, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "WeChat")
    public void onSuccess(int code, String message, MsLoginResultBean result) {
        final JoinPoint point = Factory.makeJP(onSuccessJoinPoint, this, this, new Object[]{Conversions.intObject(code), message, result});
        onSuccessAdvice(this, code, message, result, point, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Around advice: reports the login event described by the method's annotation, then proceeds
    private static final Object onFailureAdvice(LoginResultCallback thiz, int code, String message, Object reserved, final JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // The signature resolves to the invoked method, so the annotation read here is the
        // @LoginReport declared on onFailure itself.
        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        final LoginReport loginReportForAspectJ = methodSignature.getMethod().getAnnotation(LoginReport.class);
        // With no annotation there is nothing to report, so the result is forwarded unchanged.
        if (loginReportForAspectJ == null) {
            MSLog.w(NPStringFog.decode(""), "");
            onFailureCallback(thiz, code, message, reserved, proceedingJoinPoint);
            return null;
        }
        // Start-type event: push the parameter value with the current time so that a later end
        // event can pair with it, then report the annotation's own eventId, param and value.
        if (NPStringFog.decode("").equals(loginReportForAspectJ.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .push(new LoginInfo(loginReportForAspectJ.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReportForAspectJ.eventId(), loginReportForAspectJ.eventParam(), loginReportForAspectJ.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReportForAspectJ.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReportForAspectJ.eventParam())) {
            final Object[] args = proceedingJoinPoint.getArgs();
            // An empty stack means no start was recorded; returning here avoids the
            // EmptyStackException that pop would throw.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailureCallback(thiz, code, message, reserved, proceedingJoinPoint);
                return null;
            }
            // End-type event: pop the latest start (LIFO, so nested attempts pair innermost
            // first). For example, a start at 1000 ms and now at 3500 ms stores "2500".
            if (NPStringFog.decode("").equals(loginReportForAspectJ.eventParam())) {
                final LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                final JsonObject extend = new JsonObject();
                extend.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                // This report uses a decoded event id and an empty param instead of the
                // annotation's eventId and eventParam.
                DlogReport.report(NPStringFog.decode(""), "", loginReportForAspectJ.eventParamValue(), extend.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReportForAspectJ.eventParamValue() + NPStringFog.decode("") + extend.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReportForAspectJ.eventParam())) {
                String errMsg = NPStringFog.decode("");
                // args[1] is the message argument; if it is missing or not a String, the decoded
                // default is kept.
                if (args.length > 1) {
                    final Object errMsgObj = args[1];
                    if (errMsgObj instanceof String) {
                        errMsg = (String) errMsgObj;
                    }
                }
                final LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                final JsonObject extend = new JsonObject();
                extend.addProperty(NPStringFog.decode(""), errMsg);
                extend.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReportForAspectJ.eventParamValue(), extend.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReportForAspectJ.eventParamValue() + NPStringFog.decode("") + extend.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Forwarding comes last, so the elapsed time is measured before the caller's callback
        // runs.
        onFailureCallback(thiz, code, message, reserved, proceedingJoinPoint);
        return null;
    }

    /**
     * Mirrors onFailureAdvice step for step, but reads onSuccess's annotation and arguments, so
     * args[1] here is the message passed to onSuccess.
     */
    private static final Object onSuccessAdvice(LoginResultCallback thiz, int code, String message, MsLoginResultBean result, final JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        final LoginReport loginReportForAspectJ = methodSignature.getMethod().getAnnotation(LoginReport.class);

        // No annotation: forward to the caller without touching the stack.
        if (loginReportForAspectJ == null) {
            MSLog.w(NPStringFog.decode(""), "");
            onSuccessCallback(thiz, code, message, result, proceedingJoinPoint);
            return null;
        }
        // Start-type event: record a start time so that a later end event can compute a duration.
        if (NPStringFog.decode("").equals(loginReportForAspectJ.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .push(new LoginInfo(loginReportForAspectJ.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReportForAspectJ.eventId(), loginReportForAspectJ.eventParam(), loginReportForAspectJ.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReportForAspectJ.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReportForAspectJ.eventParam())) {
            final Object[] args = proceedingJoinPoint.getArgs();
            // Without a recorded start no duration can be computed, so report nothing and forward.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onSuccessCallback(thiz, code, message, result, proceedingJoinPoint);
                return null;
            }
            // Pops the most recent start and reports now minus loginTime as a decimal string.
            if (NPStringFog.decode("").equals(loginReportForAspectJ.eventParam())) {
                final LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                final JsonObject extend = new JsonObject();
                extend.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReportForAspectJ.eventParamValue(), extend.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReportForAspectJ.eventParamValue() + NPStringFog.decode("") + extend.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReportForAspectJ.eventParam())) {
                String errMsg = NPStringFog.decode("");
                // Uses the success message as the error text when it is a String; otherwise the
                // default stays.
                if (args.length > 1) {
                    final Object errMsgObj = args[1];
                    if (errMsgObj instanceof String) {
                        errMsg = (String) errMsgObj;
                    }
                }
                final LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .pop();
                final JsonObject extend = new JsonObject();
                extend.addProperty(NPStringFog.decode(""), errMsg);
                extend.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReportForAspectJ.eventParamValue(), extend.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReportForAspectJ.eventParamValue() + NPStringFog.decode("") + extend.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Reached from every path that got past the early returns, so the caller is notified
        // exactly once.
        onSuccessCallback(thiz, code, message, result, proceedingJoinPoint);
        return null;
    }

    /**
     * Calls the caller's callback before the global handler; if that callback throws, the global
     * success handler is skipped.
     */
    private static final void onSuccessCallback(LoginResultCallback thiz, int code, String message, MsLoginResultBean result, final JoinPoint joinPoint) {
        thiz.callBack.onSuccess(code, message, result);
        // 处理登录回调
        CallBackUtil.onGlobalLoginSuccess(result);
    }

    /**
     * The caller's callback always runs; the global failure handler follows only when
     * needGlobalCallback is true.
     */
    private static final void onFailureCallback(LoginResultCallback thiz, int code, String message, Object reserved, final JoinPoint joinPoint) {
        thiz.callBack.onFailure(code, message, reserved);
        // 处理登录回调
        if (thiz.needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, message);
        }
    }
}
