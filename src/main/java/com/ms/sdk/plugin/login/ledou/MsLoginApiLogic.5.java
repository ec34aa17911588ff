package com.ms.sdk.plugin.login.ledou;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class MsLoginApiLogic {

    /**
     * Around advice for phone login: reports the login event described by the method's
     * {@link LoginReport} annotation, then runs the wrapped login call.
     */
    private static final Object phoneLoginAdvice(MsLoginApiLogic logic, boolean flag, String phone, String code,
            MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.accessLoginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.accessLoginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                phoneLoginBody(logic, flag, phone, code, callback, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.accessLoginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.accessLoginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        phoneLoginBody(logic, flag, phone, code, callback, proceedingPoint);
        return null;
    }

    /**
     * Around advice for showing the one-tap login page: reports the login event described by
     * the method's {@link LoginReport} annotation, then runs the wrapped call.
     */
    private static final Object showJgLoginPageAdvice(MsLoginApiLogic logic, Context context, Uri uri,
            SDKRouterCallBack back, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.accessLoginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.accessLoginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                showJgLoginPageBody(logic, context, uri, back, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.accessLoginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.accessLoginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        showJgLoginPageBody(logic, context, uri, back, proceedingPoint);
        return null;
    }

    /**
     * Around advice for QQ login: reports the login event described by the method's
     * {@link LoginReport} annotation, then runs the wrapped login call.
     */
    private static final Object thirdLoginQQAdvice(MsLoginApiLogic logic, String param,
            MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        LoginReport annotation = ((MethodSignature) proceedingPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""),
                    "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            LoginReportAspectJ.accessLoginInfoStack(aspect)
                    .push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(),
                    NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),
                    NPStringFog.decode("")
                    + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""),
                    "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingPoint.getArgs();
            if (LoginReportAspectJ.accessLoginInfoStack(aspect)
                    .empty()) {
                MSLog.e(NPStringFog.decode(""),
                        "");
                thirdLoginQQBody(logic, param, callback, proceedingPoint);
                return null;
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) LoginReportAspectJ.accessLoginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                String secondArg = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        secondArg = (String) arg;
                    }
                }
                LoginInfo info = (LoginInfo) LoginReportAspectJ.accessLoginInfoStack(aspect)
                        .pop();
                JsonObject object = new JsonObject();
                object.addProperty(NPStringFog.decode(""), secondArg);
                object.addProperty(NPStringFog.decode(""),
                        String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "",
                        annotation.eventParamValue(), object.toString());
                MSLog.i(NPStringFog.decode(""),
                        NPStringFog.decode("")
                        + annotation.eventParamValue() + NPStringFog.decode("") + object.toString());
                MSLog.i(NPStringFog.decode(""),
                        "");
            }
        }
        thirdLoginQQBody(logic, param, callback, proceedingPoint);
        return null;
    }
}
