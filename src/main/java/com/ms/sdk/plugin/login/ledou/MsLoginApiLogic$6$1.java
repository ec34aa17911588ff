/*
 * Wraps an outer login callback so that every success or failure result runs through login
 * reporting before it is passed on. onSuccess and onFailure each build an AspectJ join point
 * holding their arguments and hand it, with the LoginReportAspectJ singleton, to an advice method.
 * The advice reads the @LoginReport annotation from the join point's method. Depending on its
 * eventParam, it either pushes a timestamped LoginInfo onto the aspect's shared stack or pops the
 * latest entry and sends the elapsed time through DlogReport. Every advice path ends by calling
 * the matching body method, which forwards to the outer callback and the global CallBackUtil
 * hooks.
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

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Account callback bound to one enclosing MsLoginApiLogic$6 instance, whose captured callback and
 * flag decide where results are delivered.
 */
class MsLoginApiLogic$6$1
        extends MsAccountCallback<MsLoginResultBean> {

    /**
     * Stores the enclosing instance; both body methods reach the real callback only through it.
     */
    MsLoginApiLogic$6$1(MsLoginApiLogic$6 outer) {
        this.outer = outer;
    }

    /**
     * Delivers the failure to the outer callback first, then to the global fail hook only when the
     * outer's val$needGlobalCallback flag is set; the joinPoint argument is not read here.
     */
    private static final void onFailureBody(MsLoginApiLogic$6$1 this0, int code, String msg, Object data, JoinPoint joinPoint)  {
        this0.outer.val$callback.onFailure(code, msg, data);
        if (this0.outer.val$needGlobalCallback)
            CallBackUtil.onGlobalLoginFail(code, msg);
    }

    /**
     * Unlike the failure path, the global success hook is called whatever val$needGlobalCallback
     * holds.
     */
    private static final void onSuccessBody(MsLoginApiLogic$6$1 this0, int code, String msg, MsLoginResultBean data, JoinPoint joinPoint)  {
        this0.outer.val$callback.onSuccess(code, msg, data);
        CallBackUtil.onGlobalLoginSuccess(data);
    }

    /**
     * The advice reads these annotation values at run time through the join point's method
     * signature, so editing eventParam here changes which reporting branch runs on failure.
     */
    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_failed",
            eventParamValue = "username"
    )
    public void onFailure(int code, String msg, Object data) {
        // The code is boxed with Conversions.intObject so the join point's argument array holds it
        // as an Integer, and msg stays at index 1, which the advice reads for the message report.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[] { Conversions.intObject(code), msg, data });
        onFailureAdvice(this, code, msg, data, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_success",
            eventParamValue = "username"
    )
    public void onSuccess(int code, String msg, MsLoginResultBean data) {
        // Builds the join point from the success static part, ajc$tjp_0, and routes through the
        // advice rather than calling onSuccessBody directly, so reporting always happens first.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] { Conversions.intObject(code), msg, data });
        onSuccessAdvice(this, code, msg, data, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Failure advice: optional logging and reporting driven by the annotation, then always
     * delivery through onFailureBody.
     */
    private static final Object onFailureAdvice(MsLoginApiLogic$6$1 this0, int code, String msg, Object data, JoinPoint thisJoinPoint, LoginReportAspectJ aspectJ$0, ProceedingJoinPoint joinPoint1)  {
        MSLog.i(NPStringFog.decode(""), "");

        MethodSignature signature = (MethodSignature) joinPoint1.getSignature();
        Method method = signature.getMethod();
        // When the signature's Method carries no @LoginReport, getAnnotation returns null; the
        // advice then only logs a warning and still delivers the result.
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        if (loginReport == null) {
            // 未定义切面，不做任何处理
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
            // 记录当前登录方式
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            // After the start entry is pushed with the current time, a start event is reported
            // using the annotation's own eventId, eventParam and eventParamValue.
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(),  NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            // The argument array is taken here but is only read by the message branch below.
            Object[] objs = joinPoint1.getArgs();
            // With no pushed start entry there is no start time to measure from, so the result is
            // delivered and the method returns without popping the empty stack.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailureBody(this0, code, msg, data, joinPoint1);
                return null;
            }
            if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                LoginInfo lastLoginReportInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).pop();
                JsonObject params = new JsonObject();
                // Elapsed milliseconds since the matching start are stored as a string; a start
                // pushed at time 1000 and an end at 3500 gives "2500".
                params.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - lastLoginReportInfo.loginTime));
                DlogReport.report(NPStringFog.decode(""),  "", loginReport.eventParamValue(), params.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + params.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                // 取回调的第二个参数（消息）作为上报内容
                String message = NPStringFog.decode("");
                // The message keeps its default unless the second argument is a String;
                // onFailure(1, "timeout", null) yields "timeout", while a null msg fails
                // instanceof and keeps the default.
                if (objs.length > 1) {
                    Object arg = objs[1];
                    if (arg instanceof String) {
                        message = (String) arg;
                    }
                }
                // Popping consumes the entry, so each start pairs with one end report in last-in,
                // first-out order; a second end report without a new start hits the empty-stack
                // guard above.
                LoginInfo lastLoginReportInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).pop();
                JsonObject params = new JsonObject();
                params.addProperty(NPStringFog.decode(""), message);
                params.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - lastLoginReportInfo.loginTime));
                DlogReport.report(NPStringFog.decode(""),  "", loginReport.eventParamValue(), params.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + params.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }

        // Delivery comes last, so the outer callback only sees the result once any reporting and
        // logging above have completed.
        onFailureBody(this0, code, msg, data, joinPoint1);
        return null;
    }



    /**
     * Success advice, matching the failure advice step for step but finishing with onSuccessBody
     * and its unconditional global success hook.
     */
    private static final Object onSuccessAdvice(MsLoginApiLogic$6$1 this0, int code, String msg, MsLoginResultBean data, JoinPoint thisJoinPoint, LoginReportAspectJ aspectJ$0, ProceedingJoinPoint joinPoint1)  {
        MSLog.i(NPStringFog.decode(""), "");

        MethodSignature signature = (MethodSignature) joinPoint1.getSignature();
        Method method = signature.getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        // A missing annotation only produces a warning; the success result is still delivered
        // below.
        if (loginReport == null) {
            // 未定义切面，不做任何处理
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
            // 记录当前登录方式
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(),  NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] objs = joinPoint1.getArgs();
            // The same empty-stack guard applies here; without it the pop below would have no
            // start entry to take.
            if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onSuccessBody(this0, code, msg, data, joinPoint1);
                return null;
            }
            if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                LoginInfo lastLoginReportInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).pop();
                JsonObject params = new JsonObject();
                // Duration is the current time minus the popped entry's loginTime, reported as a
                // decimal string of milliseconds.
                params.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - lastLoginReportInfo.loginTime));
                DlogReport.report(NPStringFog.decode(""),  "", loginReport.eventParamValue(), params.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + params.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                // 取回调的第二个参数（消息）作为上报内容
                String message = NPStringFog.decode("");
                if (objs.length > 1) {
                    Object arg = objs[1];
                    if (arg instanceof String) {
                        message = (String) arg;
                    }
                }
                // This pop shares the aspect's single stack with the failure path, so a start
                // pushed before a failure report is no longer available to a later success report.
                LoginInfo lastLoginReportInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectJ$0).pop();
                JsonObject params = new JsonObject();
                params.addProperty(NPStringFog.decode(""), message);
                params.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - lastLoginReportInfo.loginTime));
                DlogReport.report(NPStringFog.decode(""),  "", loginReport.eventParamValue(), params.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + params.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }

        // Reached on every path except the early return, which delivers the result itself.
        onSuccessBody(this0, code, msg, data, joinPoint1);
        return null;
    }


    /**
     * Static parts reused by each join point: ajc$tjp_0 belongs to onSuccess and ajc$tjp_1 to
     * onFailure.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Fills both static parts from a Factory tied to this class, describing each callback method's
     * signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$6$1.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 357);
        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 364);
    }

    static {
        // Runs once when the class initializes, so both static parts are set before any instance
        // can call onSuccess or onFailure.
        ajc$preClinit();
    }

    /**
     * Set once in the constructor; it gives access to the captured callback and the
     * global-callback flag.
     */
    private final MsLoginApiLogic$6 outer;
}
