/*
 * Forwards the result of a login request to a caller's callback while recording login timing
 * reports through the LoginReportAspectJ aspect. Each public callback method wraps its arguments
 * in an AspectJ join point and hands them to a static advice method. That method reads the
 * method's LoginReport annotation and either pushes a start record onto the aspect's shared
 * login-info stack or pops one to report elapsed time. It then runs the matching body method,
 * which notifies the caller and the global login listeners in CallBackUtil. Timing only pairs up
 * if a start event has pushed a record before a finishing event pops it.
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

class MsLoginApiLogic$13
extends MsAccountCallback<MsLoginResultBean> {
    /**
     * Static join-point descriptions, tjp_0 for onSuccess and tjp_1 for onFailure, filled in by
     * ajc$preClinit from the static initializer before any instance can use them.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
    final /* synthetic */ MsLoginApiLogic this$0;
    /**
     * When false, a failure reaches only val$callBack and the global fail listener is skipped;
     * success ignores this flag.
     */
    final /* synthetic */ boolean val$needGlobalCallback;
    final /* synthetic */ MsAccountCallback val$callBack;

    static {
        MsLoginApiLogic$13.ajc$preClinit();
    }

    @LoginReport(eventParamValue="QQ", eventId="mssdk_login", eventParam="login_failed")
    @Override
    public void onFailure(int code, String message, Object data) {
        // Arguments are packed in the order code, message, data, so the advice finds the message
        // at args[1]; Conversions.intObject boxes the int code.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), message, data});
        // The same join point is passed both as the plain and the proceeding join point, and
        // aspectOf supplies the aspect instance whose stack holds the pending login records.
        MsLoginApiLogic$13.onFailureAdvice(this, code, message, data, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @LoginReport(eventParamValue="QQ", eventId="mssdk_login", eventParam="login_success")
    @Override
    public void onSuccess(int code, String message, MsLoginResultBean msLoginResultBean) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), message, msLoginResultBean});
        MsLoginApiLogic$13.onSuccessAdvice(this, code, message, msLoginResultBean, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven login report advice: records or reports the login event, then runs the original body.
    private static final /* synthetic */ Object onFailureAdvice(MsLoginApiLogic$13 callback, int code, String message, Object data, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // The annotation is read reflectively from the intercepted method's signature; for
        // onFailure it carries eventId mssdk_login, eventParam login_failed and value QQ.
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        // Without an annotation nothing is reported, but the body below still runs so the caller
        // is notified.
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // With no start record there is nothing to pop, so the body runs and the method
            // returns early; this keeps pop from being called on an empty stack.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailureBody(callback, code, message, data, proceedingJoinPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject object = new JsonObject();
                // Elapsed time is now minus the pushed loginTime, sent as a string; a record
                // pushed at 1000 ms and popped at 1450 ms gives 450.
                object.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String reason = NPStringFog.decode("");
                // The reason falls back to the default unless a second argument exists and is a
                // String; a null message fails the instanceof test and also keeps the default.
                if (args.length > 1) {
                    Object argument = args[1];
                    if (argument instanceof String) {
                        reason = (String) argument;
                    }
                }
                // Popping takes the most recent start record, so nested starts are matched last-in
                // first-out.
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), reason);
                object.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Each path that returns normally runs the body exactly once, after any reporting, so the
        // caller is notified whichever branch was taken.
        onFailureBody(callback, code, message, data, proceedingJoinPoint);
        return null;
    }

    private static final /* synthetic */ Object onSuccessAdvice(MsLoginApiLogic$13 callback, int code, String message, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        // Same steps as onFailureAdvice, but the annotation here has eventParam login_success, and
        // the body it finally runs is the success body.
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // As in the failure advice, an empty stack skips reporting so that pop is never
            // reached without a start record.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onSuccessBody(callback, code, message, msLoginResultBean, proceedingJoinPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject object = new JsonObject();
                // Elapsed milliseconds since the matching start record, computed in the same way
                // as for failures.
                object.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String reason = NPStringFog.decode("");
                if (args.length > 1) {
                    Object argument = args[1];
                    if (argument instanceof String) {
                        reason = (String) argument;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), reason);
                object.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // The success body runs last, after the timing record has been popped and reported.
        onSuccessBody(callback, code, message, msLoginResultBean, proceedingJoinPoint);
        return null;
    }

    /**
     * The caller's callback is notified first, then the global success listener, and this happens
     * unconditionally, unlike the failure path.
     */
    private static final /* synthetic */ void onSuccessBody(MsLoginApiLogic$13 msLoginApiLogic$13, int code, String message, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint) {
        msLoginApiLogic$13.val$callBack.onSuccess(code, message, msLoginResultBean);
        CallBackUtil.onGlobalLoginSuccess(msLoginResultBean);
    }

    private static final /* synthetic */ void onFailureBody(MsLoginApiLogic$13 msLoginApiLogic$13, int code, String message, Object data, JoinPoint joinPoint) {
        msLoginApiLogic$13.val$callBack.onFailure(code, message, data);
        // Global failure listeners are told only when the creator asked for it through
        // needGlobalCallback.
        if (msLoginApiLogic$13.val$needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, message);
        }
    }

    /**
     * Builds both static join-point parts once per class load; the two entries differ in their
     * numeric source-position argument, 880 for onSuccess and 887 for onFailure.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$13.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 880);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 887);
    }

    /**
     * Stores the enclosing logic, the caller's callback and the global-callback flag that the body
     * methods read later.
     */
    MsLoginApiLogic$13(MsLoginApiLogic logic, MsAccountCallback msAccountCallback, boolean needGlobalCallback) {
        this.this$0 = logic;
        this.val$callBack = msAccountCallback;
        this.val$needGlobalCallback = needGlobalCallback;
    }
}
