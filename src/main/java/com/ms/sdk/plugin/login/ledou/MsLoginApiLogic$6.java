/*
 * Handles the result of one login step for MsLoginApiLogic. On success it moves on to credential
 * verification through iDataLogic, passing a nested callback that keeps this object. On failure
 * the call first goes through LoginReport advice, then to the caller's callback and, if requested,
 * the global fail hook. The advice and the original failure body are static methods that take this
 * instance as self, and onFailure builds its join point from a static part set up in the class
 * initializer. The advice shares a stack of LoginInfo entries held by the LoginReportAspectJ
 * aspect: one branch pushes a start time and the others pop it to report elapsed milliseconds.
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

class MsLoginApiLogic$6 extends MsAccountCallback
{
    /**
     * Join point static part, built once by ajc$preClinit during class initialization; onFailure
     * needs it set before it can build a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Owning logic; onSuccess uses its iDataLogic, and the nested callback reaches it through this
     * object.
     */
    final MsLoginApiLogic outer;
    final MsAccountCallback callback;
    /**
     * Decides whether a failure also goes to CallBackUtil.onGlobalLoginFail after the caller's
     * callback.
     */
    final boolean needGlobalCallback;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$6.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 375);
    }
    
    MsLoginApiLogic$6(final MsLoginApiLogic this$0, final MsAccountCallback val$callback, final boolean val$needGlobalCallback) {
        this.outer = this$0;
        this.callback = val$callback;
        this.needGlobalCallback = val$needGlobalCallback;
    }
    
    @Override
    public void onSuccess(final int n, final String s, final Object o) {
        // The step's own result arguments are ignored: success only starts verification, and the
        // nested callback gets this so it can reach outer and the saved fields.
        this.outer.iDataLogic.verifyCredentials(new MsLoginApiLogic$6$1(this));
    }
    
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "username")
    @Override
    public void onFailure(final int n, final String s, final Object o) {
        // The argument array keeps the order n, s, o, with the int boxed by Conversions; the
        // advice later reads index 1 as the failure message.
        final JoinPoint jp = Factory.makeJP(MsLoginApiLogic$6.ajc$tjp_0, this, this, new Object[] { Conversions.intObject(n), s, o });
        // The same join point object is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint.
        onFailureAdvice(this, n, s, o, jp, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint)jp);
    }

    // Woven LoginReport advice: records and reports login timing, then runs the original failure handling.
    private static final Object onFailureAdvice(final MsLoginApiLogic$6 self, final int n, final String s, final Object o,
            final JoinPoint jp, final LoginReportAspectJ aspect, final ProceedingJoinPoint pjp) {
        MSLog.i(NPStringFog.decode(""), "");
        // The annotation is read from the intercepted method's signature; if it is null, only a
        // warning is logged and the original body still runs at the end.
        final LoginReport annotation = ((MethodSignature)pjp.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        }
        else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            // Start-type branch: it records the annotation value and the current time so that a
            // later end-type branch can pop it and measure the duration, then reports the event.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        else if (!TextUtils.isEmpty(annotation.eventParam())) {
            final Object[] args = pjp.getArgs();
            // Guard before any pop: if nothing was pushed, it logs an error, runs the original
            // body and returns early, so the final call below does not run the body a second time.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailure_aroundBody0(self, n, s, o, pjp);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                final LoginInfo info = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                final JsonObject json = new JsonObject();
                // Elapsed time is now minus the pushed start time; for example, an entry pushed at
                // 1000 ms and popped at 3500 ms is reported as "2500".
                json.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), json.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + json.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
            else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String message = NPStringFog.decode("");
                // Index 1 holds s from the array built in onFailure; if it is missing or not a
                // String, including when s is null, the default message is kept.
                if (args.length > 1) {
                    final Object arg = args[1];
                    if (arg instanceof String) {
                        message = (String)arg;
                    }
                }
                final LoginInfo info = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect)
                        .pop();
                final JsonObject json = new JsonObject();
                json.addProperty(NPStringFog.decode(""), message);
                json.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), json.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + json.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        // Every path except the empty-stack early return reaches this line, so the original
        // failure handling runs once per call whatever the reporting does.
        onFailure_aroundBody0(self, n, s, o, pjp);
        return null;
    }

    // Original body of onFailure.
    private static final void onFailure_aroundBody0(final MsLoginApiLogic$6 self, final int n, final String s, final Object o, final JoinPoint jp) {
        // The caller's callback is told first; the global hook follows only when the flag is set,
        // and it gets the code and message but not o.
        self.callback.onFailure(n, s, o);
        if (self.needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(n, s);
        }
    }
}
