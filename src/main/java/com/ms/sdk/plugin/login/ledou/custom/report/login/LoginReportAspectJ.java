/*
 * Times login requests with an around advice on every method annotated with LoginReport. A
 * start-type annotation pushes the request value and start time onto a stack and reports the
 * request. A success-type or failure-type annotation pops the latest entry and reports the elapsed
 * milliseconds, with a result text added for failures. After the reporting, the advised method
 * runs and its return value is passed back unchanged. The stack belongs to one shared aspect
 * instance, so start and end calls pair up last in, first out.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import java.util.Stack;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LoginReportAspectJ {

    private static final String TAG = "";

    private static final String EVENT_ID_LOGIN = "";
    /**
     * 登录请求
     */
    private static final String EVENT_PARAM_LOGIN_REQUEST = "";
    /**
     * 登录成功
     */
    private static final String EVENT_PARAM_LOGIN_SUCCESS = "";
    /**
     * 登录失败
     */
    private static final String EVENT_PARAM_LOGIN_FAILED = "";

    /**
     * Start calls push entries and end calls pop them, so nested logins match last in, first out.
     * Stack's own methods are synchronized one by one, but the empty check and the pop are
     * separate calls.
     */
    private Stack<LoginInfo> loginInfoStack = new Stack<>();

    /**
     * 切点
     */
    @Pointcut("execution(@LoginReport * *(..))")
    public void executionLoginReport() {

    }

    @Around("executionLoginReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "");

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();

        // Read from the declared method; when it is absent only a warning is logged, and the
        // method still proceeds without a report.
        LoginReport loginReport = signature.getMethod().getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
            //登录请求开始，开始计时
            loginInfoStack.push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));

            DlogReport.report(loginReport.eventId(),
                    loginReport.eventParam(),
                    loginReport.eventParamValue(),
                    NPStringFog.decode(""));

            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(loginReport.eventParam())) {
            Object[] objects = joinPoint.getArgs();
            // An end event with no pending start is logged as an error, and the method runs
            // without a report, so pop is never called on an empty stack.
            if (loginInfoStack.empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                return joinPoint.proceed();
            }
            if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                //登录请求结束且成功
                LoginInfo loginInfo = loginInfoStack.pop();
                JsonObject jsonObject = new JsonObject();
                // Elapsed time is sent as a string; a start at 1000 and a success at 1350 give
                // "350".
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));

                // Uses a fixed event id and passes an empty parameter, which DlogReport's isEmpty
                // check leaves out of its map.
                DlogReport.report(NPStringFog.decode(""),
                        "",
                        loginReport.eventParamValue(),
                        jsonObject.toString());

                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue()
                        + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                String loginResult = NPStringFog.decode("");
                // The failure text comes from the advised method's second argument only when there
                // are at least two arguments and that one is a String; otherwise the default text
                // is kept.
                if (objects.length > 1 && objects[1] instanceof String) {
                    loginResult = (String) objects[1];
                }
                //登录请求结束且失败
                LoginInfo loginInfo = loginInfoStack.pop();
                JsonObject jsonObject = new JsonObject();
                // The failure JSON carries both the result text and the elapsed milliseconds, for
                // example a start at 1000 and a failure at 1800 gives "800".
                jsonObject.addProperty(NPStringFog.decode(""), loginResult);
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));

                DlogReport.report(NPStringFog.decode(""),
                        "",
                        loginReport.eventParamValue(),
                        jsonObject.toString());

                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue()
                        + NPStringFog.decode("") + jsonObject.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }

        // Also reached when the parameter is empty or matches none of the known values, and in
        // that case nothing is reported.
        return joinPoint.proceed();
    }

    // 织入代码通过 aspectOf() 取得切面的单例
    private static final LoginReportAspectJ ajc$perSingletonInstance = new LoginReportAspectJ();

    /**
     * Advice call sites fetch the single shared instance here, so every advised method shares one
     * stack.
     */
    public static LoginReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    // 内联的织入代码通过此访问器读取 loginInfoStack
    public static Stack ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(LoginReportAspectJ aspect) {
        // Returns the live stack reference, so changes made through it affect the aspect's own
        // state.
        return aspect.loginInfoStack;
    }
}
