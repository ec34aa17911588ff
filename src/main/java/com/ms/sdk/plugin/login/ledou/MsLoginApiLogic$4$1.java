/*
 * Wraps a caller-supplied MsAccountCallback so that each login success or failure is first passed
 * through LoginReportAspectJ reporting and then forwarded. onSuccess and onFailure each build an
 * AspectJ join point from their arguments and hand it to a matching advice method. The advice
 * reads the @LoginReport annotation of the called method and acts on the aspect's shared
 * loginInfoStack: one kind of event pushes a start time, the others pop it to report the elapsed
 * time. After reporting, the advice always runs the body method, which calls the wrapped callback
 * and then the global login hooks.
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

/**
 * One instance is created per enclosing MsLoginApiLogic$4 object, and it reaches that object's
 * val$callback and val$needGlobalCallback through this$1.
 */
class MsLoginApiLogic$4$1 extends MsAccountCallback<MsLoginResultBean> {
    /**
     * Set once during class loading by ajc$preClinit and shared by every instance; tjp_0 describes
     * onSuccess and tjp_1 describes onFailure.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
    final /* synthetic */ MsLoginApiLogic$4 this$1;

    /**
     * Builds both static join-point parts before any instance method can run, because onSuccess
     * and onFailure pass them to Factory.makeJP on every call.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$4$1.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 261);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 268);
    }

    static {
        ajc$preClinit();
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "guest")
    public void onSuccess(int code, String message, MsLoginResultBean result) {
        // The argument array keeps the order code, message, result, with the int boxed, so the
        // advice later finds the message at index 1.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), message, result});
        // The join point is passed both as a JoinPoint and, cast, as a ProceedingJoinPoint,
        // because the advice reads the method signature and the arguments from it.
        onSuccessAdvice(this, code, message, result, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "guest")
    public void onFailure(int code, String message, Object data) {
        // Built the same way as in onSuccess, with the failure data in third position, so index 1
        // is still the message.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), message, data});
        onFailureAdvice(this, code, message, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The callback's real work; it is reached only from onSuccessAdvice, after reporting. The
     * caller's callback runs before the global success hook.
     */
    private static final /* synthetic */ void onSuccessBody(MsLoginApiLogic$4$1 instance, int code, String message, MsLoginResultBean result, JoinPoint joinPoint) {
        instance.this$1.val$callback.onSuccess(code, message, result);
        CallBackUtil.onGlobalLoginSuccess(result);
    }

    /**
     * Failure forwarding: the wrapped callback is always told, but the global failure hook fires
     * only when val$needGlobalCallback is true, unlike the success path.
     */
    private static final /* synthetic */ void onFailureBody(MsLoginApiLogic$4$1 instance, int code, String message, Object data, JoinPoint joinPoint) {
        instance.this$1.val$callback.onFailure(code, message, data);
        if (instance.this$1.val$needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(code, message);
        }
    }

    MsLoginApiLogic$4$1(MsLoginApiLogic$4 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Reporting then proceeding for onSuccess. Every path ends in onSuccessBody, so a missing
     * annotation, an empty eventParam or an empty stack skips only the report, never the callback.
     */
    private static final /* synthetic */ Object onSuccessAdvice(MsLoginApiLogic$4$1 instance, int code, String message, MsLoginResultBean result, JoinPoint jp, LoginReportAspectJ aspectOf, ProceedingJoinPoint pjp) {
        MSLog.i(NPStringFog.decode(""), "");
        // The annotation is read by reflection from the signature of the woven method, so its
        // eventId, eventParam and eventParamValue come from the declaration of onSuccess.
        LoginReport annotation = ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = pjp.getArgs();
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onSuccessBody(instance, code, message, result, pjp);
                return null;
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String argMessage = NPStringFog.decode("");
                // args[1] is the message argument. If the message is null, instanceof fails and
                // the default string stays in place.
                if (args.length > 1 && (args[1] instanceof String)) {
                    argMessage = (String) args[1];
                }
                // Each reporting pop removes exactly one entry, so every push must be matched by
                // at most one ending event. Otherwise the stack pairs later events with the wrong
                // start time.
                LoginInfo loginInfo2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty(NPStringFog.decode(""), argMessage);
                jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo2.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // The return value is null and is discarded by onSuccess. Only the side effects of
        // reporting and forwarding matter.
        onSuccessBody(instance, code, message, result, pjp);
        return null;
    }

    /**
     * Same annotation-driven reporting as onSuccessAdvice, applied to onFailure's annotation and
     * arguments, and it shares the same loginInfoStack instance from aspectOf.
     */
    private static final /* synthetic */ Object onFailureAdvice(MsLoginApiLogic$4$1 instance, int code, String message, Object data, JoinPoint jp, LoginReportAspectJ aspectOf, ProceedingJoinPoint pjp) {
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = pjp.getArgs();
            // A failure that arrives without a matching start entry is logged as an error and
            // forwarded without a duration report.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailureBody(instance, code, message, data, pjp);
                return null;
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String argMessage = NPStringFog.decode("");
                if (args.length > 1 && (args[1] instanceof String)) {
                    argMessage = (String) args[1];
                }
                // As on the success path, the message argument, when it is a String, is reported
                // together with the elapsed milliseconds.
                LoginInfo loginInfo2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty(NPStringFog.decode(""), argMessage);
                jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo2.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Forwarding happens after any push or pop, so the stack is already updated when the
        // wrapped callback runs.
        onFailureBody(instance, code, message, data, pjp);
        return null;
    }
}
