package com.ms.sdk.plugin.login.ledou;
import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public class MsLoginApiLogic {

    // Login report advice: pushes the start time on the aspect's stack, or pops it and reports the elapsed time, then runs the original body.
    private static final Object callAutoLoginRequestDlogAdvice(MsLoginApiLogic msLoginApiLogic, JoinPoint joinPoint, LoginReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature)signature).getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");

        } else if (!NPStringFog.decode("").equals(loginReport.eventParam())) {
            if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callAutoLoginRequestDlog_aroundBody0(msLoginApiLogic, proceedingJoinPoint);
                    return null;
                } else {
                    LoginInfo loginInfo;
                    JsonObject jsonObject;
                    String isRegisterOrLogin;
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        isRegisterOrLogin = NPStringFog.decode("");
                        if (args.length > 1) {
                            Object object = args[1];
                            if (object instanceof String) {
                                isRegisterOrLogin = (String) object;
                            }
                        }

                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), isRegisterOrLogin);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }

        } else {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        callAutoLoginRequestDlog_aroundBody0(msLoginApiLogic, proceedingJoinPoint);
        return null;
    }

    // Login report advice around account login.
    private static final Object accountLoginAdvice(MsLoginApiLogic msLoginApiLogic, boolean isAccountRegister, String account, String password, MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature)signature).getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");

        } else if (!NPStringFog.decode("").equals(loginReport.eventParam())) {
            if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                    accountLogin_aroundBody8(msLoginApiLogic, isAccountRegister, account, password, callback, proceedingJoinPoint);
                    return null;
                } else {
                    LoginInfo loginInfo;
                    JsonObject jsonObject;
                    String isRegisterOrLogin;
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        isRegisterOrLogin = NPStringFog.decode("");
                        if (args.length > 1) {
                            Object o1 = args[1];
                            if (o1 instanceof String) {
                                isRegisterOrLogin = (String) o1;
                            }
                        }

                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), isRegisterOrLogin);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }

        } else {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        accountLogin_aroundBody8(msLoginApiLogic, isAccountRegister, account, password, callback, proceedingJoinPoint);
        return null;
    }

    // Login report advice around guest login.
    private static final Object guestLoginAdvice(MsLoginApiLogic msLoginApiLogic, boolean isAutoAuth, MsAccountCallback callback, JoinPoint joinPoint, LoginReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature)signature).getMethod();
        LoginReport loginReport = method.getAnnotation(LoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");

        } else if (!NPStringFog.decode("").equals(loginReport.eventParam())) {
            if (!TextUtils.isEmpty(loginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).empty()) {
                    MSLog.e(NPStringFog.decode(""), "");
                    guestLogin_aroundBody4(msLoginApiLogic, isAutoAuth, callback, proceedingJoinPoint);
                    return null;
                } else {
                    LoginInfo loginInfo;
                    JsonObject jsonObject;
                    String isRegisterOrLogin;
                    if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    } else if (NPStringFog.decode("").equals(loginReport.eventParam())) {
                        isRegisterOrLogin = NPStringFog.decode("");
                        if (args.length > 1) {
                            Object object = args[1];
                            if (object instanceof String) {
                                isRegisterOrLogin = (String) object;
                            }
                        }

                        loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).pop();
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NPStringFog.decode(""), isRegisterOrLogin);
                        jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                        DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                        MSLog.i(NPStringFog.decode(""), "");
                    }
                }
            }

        } else {
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspectOf).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        }
        guestLogin_aroundBody4(msLoginApiLogic, isAutoAuth, callback, proceedingJoinPoint);
        return null;
    }


}
