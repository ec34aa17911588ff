/*
 * Login-result callback whose two entry points each wrap their real work in login-report advice
 * before running it. onSuccess and onFailure each build an AspectJ join point from a static part
 * prepared once in the static initializer, then pass it with the singleton LoginReportAspectJ to
 * an advice method. The advice reads the LoginReport annotation on the intercepted method and
 * picks one of three paths by its eventParam: a start path pushes a LoginInfo onto the aspect's
 * shared stack and reports the event, while two end paths pop it and report elapsed time, one also
 * carrying an error message. Only after reporting does the advice call the body method, which
 * closes the loading bar and logs the result.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Extends MsAccountCallback so the enclosing logic can hand it out as the receiver of a login
 * result; each callback goes through reporting first and then through its body.
 */
class MsLoginApiLogic$19$1 extends MsAccountCallback {

    /**
     * Reference to the enclosing instance; the body methods receive this callback but read nothing
     * from it.
     */
    final MsLoginApiLogic$19 this$1;

    static {
        // The static parts must exist before either callback runs, because makeJP in onSuccess and
        // onFailure reads them; class initialization guarantees that order.
        initJoinPoints();
    }

    private static void initJoinPoints() {
          // One Factory is tied to this class and builds both static parts below.
          Factory factory = new Factory(NPStringFog.decode("") ,MsLoginApiLogic$19$1.class );
          // Builds the static part later read by onSuccess through joinPointOnSuccess; the
          // trailing number is passed to the factory as given.
          joinPointOnSuccess = factory.makeSJP(NPStringFog.decode("") , factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 1084 );
          // Same as above for onFailure; both fields are assigned once here and then only read.
          joinPointOnFailure = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 1091 );
    }


    /**
     * Stores the enclosing instance; no other state is set per callback.
     */
    MsLoginApiLogic$19$1(MsLoginApiLogic$19 this$1) {
        this.this$1 = this$1;
    }

    /**
     * The annotation values here are read back at run time by reportFailureAdvice through
     * reflection, so changing eventParam changes which reporting path runs.
     */
    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_failed",
            eventParamValue = "OneClick"
    )
    public void onFailure( int rspCode,  String rspMsg,  Object valueObj) {
        // Boxes rspCode with Conversions.intObject so that all three arguments fit the join
        // point's Object array, in the order rspCode, rspMsg, valueObj; the advice later reads
        // rspMsg at index 1.
        JoinPoint joinPoint = Factory.makeJP( joinPointOnFailure , (Object) this,  (Object) this, new Object[] {Conversions.intObject(rspCode), rspMsg, valueObj } );
        JoinPoint ent =joinPoint ;
        // Casts the join point to ProceedingJoinPoint so the advice can read its signature and
        // arguments; the aspect instance comes from aspectOf, so every callback shares one
        // loginInfoStack.
        reportFailureAdvice( this, rspCode,  rspMsg,  valueObj,  joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) ent);
    }

    /**
     * Reports according to the annotation and then always runs onFailureBody, even when the
     * annotation is missing or the stack is empty; it returns null because the callback returns
     * void.
     */
    private static final Object reportFailureAdvice( MsLoginApiLogic$19$1 callback, int rspCode,  String rspMsg,  Object valueObj, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ,  ProceedingJoinPoint joinPointF) {
            //处理切面的前面逻辑操作
            MSLog.i(NPStringFog.decode(""), "");
            //获取切面方法上的自定义注解
            MethodSignature methodSignature = (MethodSignature) joinPointF.getSignature();
            // Resolves the reflective Method behind the join point's signature so that its
            // annotation can be read.
            Method method = methodSignature.getMethod();

            LoginReport loginReport = method.getAnnotation(LoginReport.class);
            // With no annotation, only a warning is logged and the body still runs.
            if (loginReport == null) {
                MSLog.w(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                // Start path: pushes the event value with the current time, so that a later end
                // path can measure how long the login took.
                LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                //把eventId、eventParam、eventParamValue通过dlog上报
                DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
                // The arguments are fetched here because the error path reads the response message
                // from them.
                Object[] args = joinPointF.getArgs();
                // An end event with nothing pushed has no start time, so only an error is logged
                // and nothing is popped, which avoids an EmptyStackException.
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                } else {
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        // Pops the most recent start, so nested starts are matched last-in
                        // first-out.
                        LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                                .pop();
                        JsonObject jsonObject = new JsonObject();
                        // Elapsed milliseconds are sent as text; for example a push at 1000 and a
                        // pop at 1350 give "350".
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        // Default message, kept when fewer than two arguments exist or when
                        // args[1] is not a String, including when it is null.
                        String errMsg = NPStringFog.decode("");
                        if (args.length > 1) {
                            Object reason = args[1];
                            if (reason instanceof String) {
                                errMsg = (String) reason;
                            }
                        }

                        // Error path also consumes the matching start, so every end event removes
                        // exactly one entry.
                        LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                                .pop();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), errMsg);
                        // The JSON carries the error message and the duration in milliseconds,
                        // both as strings.
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }
            //执行原方法
            onFailureBody( callback, rspCode,  rspMsg,  valueObj, joinPointF);
        // The body's work is done by the call above; the return value itself carries nothing.
        return null;
    }

    /**
     * Annotation for the success path, read back by reportSuccessAdvice the same way as for
     * failure.
     */
    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_success",
            eventParamValue = "OneClick"
    )
    public void onSuccess( int rspCode,  String rspMsg,  Object valueObj) {
        // Builds the success join point with the same argument order as onFailure, so index 1 is
        // again rspMsg.
        JoinPoint joinPoint = Factory.makeJP( joinPointOnSuccess , (Object) this,  (Object) this, new Object[] {Conversions.intObject(rspCode), rspMsg, valueObj } );
        JoinPoint ent =joinPoint ;
        // Like onFailure, this shares the aspect singleton and therefore the same stack of pending
        // starts.
        reportSuccessAdvice( this, rspCode,  rspMsg,  valueObj,  joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) ent);
    }

    // onSuccess 方法切面前后代码
    private static final Object reportSuccessAdvice( MsLoginApiLogic$19$1 callback, int rspCode,  String rspMsg,  Object valueObj, JoinPoint joinPoint, LoginReportAspectJ loginReportAspectJ,  ProceedingJoinPoint joinPointZ) {
            //处理切面的前面逻辑操作
            MSLog.i(NPStringFog.decode(""), "");
            //获取切面方法上的自定义注解
            MethodSignature methodSignature = (MethodSignature) joinPointZ.getSignature();
            // Same reflective lookup as in the failure advice; both advice methods follow
            // identical logic and differ only in the body they run.
            Method method = methodSignature.getMethod();
            LoginReport loginReport = method.getAnnotation(LoginReport.class);
            if (loginReport == null) {
                MSLog.w(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                // A start recorded here stays on the shared stack until some end event pops it.
                LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                //把eventId、eventParam、eventParamValue通过dlog上报
                DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = joinPointZ.getArgs();
                // The same empty-stack guard protects this pop from throwing an exception.
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                        .empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                } else {
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                                .pop();
                        JsonObject jsonObject = new JsonObject();
                        // Duration is computed as the current time minus loginTime, in
                        // milliseconds.
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        // rspMsg from args[1] replaces this default only when it is a String.
                        String errMsg = NPStringFog.decode("");
                        if (args.length > 1) {
                            Object reason = args[1];
                            if (reason instanceof String) {
                                errMsg = (String) reason;
                            }
                        }

                        // Pops the matching start before building the report.
                        LoginInfo loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginReportAspectJ)
                                .pop();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), errMsg);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }
            //执行原方法
            onSuccessBody( callback, rspCode,  rspMsg,  valueObj, joinPointZ);
        // Ends the success advice after the body has run.
        return null;
    }

    /**
     * Filled by initJoinPoints and read each time onSuccess builds a join point.
     */
    private static JoinPoint.StaticPart joinPointOnSuccess;
    private static JoinPoint.StaticPart joinPointOnFailure;

    /**
     * Real success work: closes the loading bar and logs the code and message; callback and
     * joinPoint are accepted but not read.
     */
    private static final void onSuccessBody( final MsLoginApiLogic$19$1 callback, int rspCode,  String rspMsg,  Object valueObj, final JoinPoint joinPoint) {
        // Closes the loading bar before logging, so the indicator closes whatever the report did.
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i(TAG, NPStringFog.decode("") + rspCode + NPStringFog.decode("") + rspMsg + NPStringFog.decode(""));
    }

    /**
     * Real failure work, which mirrors onSuccessBody except for the logged text.
     */
    private static final void onFailureBody( final MsLoginApiLogic$19$1 callback, int rspCode,  String rspMsg,  Object valueObj, final JoinPoint joinPoint) {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i(TAG, NPStringFog.decode("") + rspCode + NPStringFog.decode("") + rspMsg);
    }

}
