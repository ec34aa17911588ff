/*
 * Wraps a login callback so that each success or failure result goes through the LoginReport
 * around-advice before reaching the caller's callback. Each public callback method builds an
 * AspectJ join point from its arguments and a static part prepared at class load. It then runs the
 * advice body inline with the aspect instance returned by aspectOf(). The advice reads the
 * LoginReport annotation off the intercepted method and, depending on its eventParam, either
 * pushes a timed LoginInfo onto the aspect's shared stack or pops one and reports the elapsed
 * time. Whichever branch runs, the advice then forwards the call once to the outer object's
 * callback, and a success also goes to CallBackUtil.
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
 * 内部类
 */
class MsLoginApiLogic$3$1 extends MsAccountCallback<MsLoginResultBean> {

    /**
     * Enclosing instance, set once in the constructor; its val$callback field is the caller's
     * callback that both body methods finally invoke.
     */
    final MsLoginApiLogic$3 this$1;
    /**
     * Static join point parts for onSuccess and onFailure, filled by ajc$preClinit from the static
     * initializer so they exist before either callback can fire.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    MsLoginApiLogic$3$1(MsLoginApiLogic$3 msloginapilogic3) {
        this.this$1 = msloginapilogic3;
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "auto")
    public void onSuccess(int i, String str, MsLoginResultBean msLoginResultBean) {
        // Packs the int code (boxed by Conversions), the message and the result into the join
        // point so the advice can read them back through getArgs(); index 1 is always the str
        // argument.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(i), str, msLoginResultBean});
        // The advice runs directly here, and the same object is passed both as the JoinPoint and
        // as the ProceedingJoinPoint.
        onSuccess_aroundBody1$advice(this, i, str, msLoginResultBean, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
    public void onFailure(int i, String str, Object obj) {
        // Same flow as onSuccess, with the failure payload obj as the third argument; the advice
        // ends by calling onFailure_aroundBody2.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(i), str, obj});
        onFailure_aroundBody3$advice(this, i, str, obj, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void ajc$preClinit() {
        // Builds both static parts once; they carry the method signatures that the advice later
        // uses to find each method's LoginReport annotation.
        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$3$1.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 220);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 227);
    }

    static {
        ajc$preClinit();
    }

    private static final Object onSuccess_aroundBody1$advice(MsLoginApiLogic$3$1 msloginapilogic3$1, int i, String str, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // The annotation comes from the method in the join point signature, so changing the
        // @LoginReport values on onSuccess changes which branch below runs.
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        // Without an annotation nothing is reported, but control still reaches the forwarding call
        // at the end.
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
            // Start case: stores the annotation's value with the current time on the aspect's
            // stack so a later matching event can compute the elapsed time. The stack belongs to
            // the aspect rather than to this object, so the push and the pop can come from
            // different callbacks.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // An end event with no pending start cannot be timed, so it logs an error and forwards
            // immediately, skipping any report.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onSuccess_aroundBody0(msloginapilogic3$1, i, str, msLoginResultBean, proceedingJoinPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                // Pops the most recent start, so end events pair with starts in last-in, first-out
                // order. For example, an entry pushed at 1000 ms and popped at 1350 ms gives the
                // string "350" as the duration property.
                LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - pop.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                // This branch also reports a message. args[1] is the str argument and is used only
                // when it is a non-null String; otherwise the default value from the line below
                // stays.
                String decode = NPStringFog.decode("");
                if (args.length > 1) {
                    Object obj = args[1];
                    if (obj instanceof String) {
                        decode = (String) obj;
                    }
                }
                LoginInfo pop2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty(NPStringFog.decode(""), decode);
                jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - pop2.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Forwarding comes after reporting, so the report is sent before the caller's callback
        // sees the result.
        onSuccess_aroundBody0(msloginapilogic3$1, i, str, msLoginResultBean, proceedingJoinPoint);
        return null;
    }

    /**
     * The real callback body. It hands the result to the outer callback first, then passes the
     * same result object to the global login-success hook.
     */
    private static final void onSuccess_aroundBody0(MsLoginApiLogic$3$1 msloginapilogic3$1, int i, String str, MsLoginResultBean msLoginResultBean, JoinPoint joinPoint) {
        msloginapilogic3$1.this$1.val$callback.onSuccess(i, str, msLoginResultBean);
        CallBackUtil.onGlobalLoginSuccess(msLoginResultBean);
    }

    /**
     * Mirrors the success advice with the same push, pop and empty-stack rules; only the final
     * forwarding call differs, and no global hook runs on failure.
     */
    private static final Object onFailure_aroundBody3$advice(MsLoginApiLogic$3$1 msloginapilogic3$1, int i, String str, Object obj, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport loginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // An empty stack again means no report and an immediate forward to
            // onFailure_aroundBody2.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailure_aroundBody2(msloginapilogic3$1, i, str, obj, proceedingJoinPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                LoginInfo pop = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - pop.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                String decode = NPStringFog.decode("");
                if (args.length > 1) {
                    Object obj2 = args[1];
                    if (obj2 instanceof String) {
                        decode = (String) obj2;
                    }
                }
                // The pop removes the start entry on the failure path too, so a failed login still
                // closes its pending timing entry instead of leaving it for a later event.
                LoginInfo pop2 = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ).pop();
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty(NPStringFog.decode(""), decode);
                jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - pop2.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Reached after every branch that did not return early, so the caller's callback runs once
        // per failure.
        onFailure_aroundBody2(msloginapilogic3$1, i, str, obj, proceedingJoinPoint);
        return null;
    }

    /**
     * The failure body only notifies the outer callback; unlike the success body it calls no
     * CallBackUtil hook.
     */
    private static final void onFailure_aroundBody2(MsLoginApiLogic$3$1 msloginapilogic3$1, int i, String str, Object obj, JoinPoint joinPoint) {
        msloginapilogic3$1.this$1.val$callback.onFailure(i, str, obj);
    }
}
