/*
 * Wraps a caller's account callback for one login attempt. Success starts credential verification
 * through the outer logic's data layer. Failure first passes through a login-report aspect: the
 * advice reads the LoginReport annotation on onFailure and, depending on its event parameter,
 * either pushes a timestamped LoginInfo onto the aspect's shared stack or pops one to report
 * elapsed time. After the advice, the caller's callback and, if requested, the global login-fail
 * hook receive the failure.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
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

class MsLoginApiLogic$5 extends MsAccountCallback {
    /**
     * Built once in the static initializer so that every onFailure call reuses the same static
     * part when it creates its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final MsLoginApiLogic this$0;
    /**
     * Captured from the creating scope; the failure body forwards to this callback in every path.
     */
    final MsAccountCallback val$callback;
    /**
     * When true, the global login-fail hook is also told of the failure, after the caller's
     * callback.
     */
    final boolean val$needGlobalCallback;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""),
                MsLoginApiLogic$5.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""),
                factory.makeMethodSig("", NPStringFog.decode(""),
                "",
                NPStringFog.decode(""),
                "", NPStringFog.decode(""), ""), 328);
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "phone")
    public void onFailure(int errCode, String errMsg, Object data) {
        // errCode is boxed, so the join point arguments are {Integer, errMsg, data}; the advice
        // later reads index 1 as the failure reason.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(errCode), errMsg, data});
        // The same join point is passed twice, once plain and once as a ProceedingJoinPoint,
        // together with the aspect singleton that owns the LoginInfo stack.
        onFailure_aroundBody1$advice(this, errCode, errMsg, data, point, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Woven login report advice around onFailure
    private static final Object onFailure_aroundBody1$advice(MsLoginApiLogic$5 target, int errCode, String errMsg, Object data,
            JoinPoint point, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        // 获取方法中的注解
        LoginReport anno = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        // A missing annotation only logs a warning; control still falls through to the forwarding
        // call at the end.
        if (anno == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(anno.eventParam())) {
            // Records the value and the start time so that a later event can pop it and measure
            // the duration. The stack lives on the aspect, so it is shared across callbacks.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(anno.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(anno.eventId(), anno.eventParam(), anno.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + anno.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(anno.eventParam())) {
            Object[] args = joinPoint.getArgs();
            // With nothing pushed there is no start time to measure. The early return keeps the
            // pops below off an empty stack and keeps the failure from being forwarded twice.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                onFailure_aroundBody0(target, errCode, errMsg, data, joinPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(anno.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject jsonObject = new JsonObject();
                // The elapsed time is stored as a string, e.g. pushed at 1000 ms and failing at
                // 3500 ms gives "2500".
                jsonObject.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        anno.eventParamValue(), jsonObject.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + anno.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(anno.eventParam())) {
                // The default reason is kept unless args[1], which is errMsg, is a String; a null
                // errMsg fails instanceof and keeps the default.
                String failure_reason = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        failure_reason = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(NPStringFog.decode(""), failure_reason);
                jsonObject.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        anno.eventParamValue(), jsonObject.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + anno.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        // Every path except the early return reaches this point exactly once, so the caller is
        // notified once per failure.
        onFailure_aroundBody0(target, errCode, errMsg, data, joinPoint);
        return null;
    }

    MsLoginApiLogic$5(MsLoginApiLogic logic, MsAccountCallback callback, boolean needGlobalCallback) {
        super();
        this$0 = logic;
        val$callback = callback;
        val$needGlobalCallback = needGlobalCallback;
    }

    @Override
    public void onSuccess(int errCode, String errMsg, Object data) {
        // The success arguments are ignored; the outcome comes from the verification callback,
        // which holds this wrapper to reach the captured callback and flag.
        this$0.iDataLogic.verifyCredentials(new MsLoginApiLogic$5$1(this));
    }

    // Original onFailure body
    private static final void onFailure_aroundBody0(MsLoginApiLogic$5 target, int errCode, String errMsg, Object data, JoinPoint point) {
        target.val$callback.onFailure(errCode, errMsg, data);
        // Runs after the caller's callback, so the global hook always sees the failure second.
        if (target.val$needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(errCode, errMsg);
        }
    }
}
