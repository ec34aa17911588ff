package com.ms.sdk.plugin.login.ledou;
import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.fuction.ChannelUserMigrationLogic;
import com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl;
import com.ms.sdk.plugin.login.ledou.logic.IDataLogic;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MsLoginApiLogic {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    IDataLogic iDataLogic = new DataLogicImpl();

    private LocalDataImpl localData = new LocalDataImpl();

    public void autoLogin() {
        //自动登录之前先检测老渠道账号数据迁移
        ChannelUserMigrationLogic.getInstance().migrateChannelAccount();
        if(localData.queryRecentUser() == null) {
            MSLog.d(NPStringFog.decode(""), "");
            PluginResultBean ret = new PluginResultBean(-14007, NPStringFog.decode(""),null);
            //全局一次性回调
            OneTimeResultCallbackMap.get(NPStringFog.decode("")).onFinish(ret);
            return;
        }
        callAutoLoginRequestDlog();
        iDataLogic.autoLogin(new MsAccountCallback() {
            private static JoinPoint.StaticPart ajc$tjp_0;

            static {
                ajc$preClinit();
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic.class);
                ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 198);
            }

            @Override
            @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
            public void onFailure(int code, String msg, Object data) {
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), msg, data});
                onFailure_aroundBody1$advice(this, code, msg, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
            }

            private static final void onFailure_aroundBody0(Object thiz, int code, String msg, Object data, JoinPoint joinPoint) {
                //自动登录失败
                CallBackUtil.onGlobalLoginFail(code, msg);
            }

            private static final Object onFailure_aroundBody1$advice(Object thiz, int code, String msg, Object data, JoinPoint thisJoinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
                MSLog.i(NPStringFog.decode(""), "");
                LoginReport loginReport = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
                if(loginReport == null) {
                    MSLog.w(NPStringFog.decode(""), "");
                } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                    LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                    DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                    MSLog.i(NPStringFog.decode(""), "");
                } else if(!TextUtils.isEmpty(loginReport.eventParam())) {
                    Object[] args = joinPoint.getArgs();
                    if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                        MSLog.e(NPStringFog.decode(""), "");
                    } else {
                        LoginInfo loginInfo;
                        if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                            DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                            MSLog.i(NPStringFog.decode(""), "");
                        } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            String code2 = NPStringFog.decode("");
                            if(args.length > 1) {
                                Object obj = args[1];
                                if(obj instanceof String) {
                                    code2 = (String) obj;
                                }
                            }
                            loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                            JsonObject jsonObject2 = new JsonObject();
                            jsonObject2.addProperty(NPStringFog.decode(""), code2);
                            jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                            DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject2.toString());
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                            MSLog.i(NPStringFog.decode(""), "");
                        }
                    }
                }
                onFailure_aroundBody0(thiz, code, msg, data, joinPoint);
                return null;
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {
                iDataLogic.verifyCredentials(new MsAccountCallback<MsLoginResultBean>() {
                    private static JoinPoint.StaticPart ajc$tjp_0;
                    private static JoinPoint.StaticPart ajc$tjp_1;

                    static {
                        ajc$preClinit();
                    }

                    private static void ajc$preClinit() {
                        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic.class);
                        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 184);
                        ajc$tjp_1 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 190);
                    }

                    @Override
                    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "auto")
                    public void onSuccess(int code, String msg, MsLoginResultBean data) {
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), msg, data});
                        onSuccess_aroundBody1$advice(this, code, msg, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
                    }

                    private static final void onSuccess_aroundBody0(Object thiz, int code, String msg, MsLoginResultBean data, JoinPoint joinPoint) {
                        //自动登录成功直接回调
                        CallBackUtil.onGlobalLoginSuccess(data);
                    }

                    private static final Object onSuccess_aroundBody1$advice(Object thiz, int code, String msg, MsLoginResultBean data, JoinPoint thisJoinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
                        MSLog.i(NPStringFog.decode(""), "");
                        LoginReport loginReport = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
                        if(loginReport == null) {
                            MSLog.w(NPStringFog.decode(""), "");
                        } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                            MSLog.i(NPStringFog.decode(""), "");
                        } else if(!TextUtils.isEmpty(loginReport.eventParam())) {
                            Object[] args = joinPoint.getArgs();
                            if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                                MSLog.e(NPStringFog.decode(""), "");
                            } else {
                                LoginInfo loginInfo;
                                if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    String code2 = NPStringFog.decode("");
                                    if(args.length > 1) {
                                        Object obj = args[1];
                                        if(obj instanceof String) {
                                            code2 = (String) obj;
                                        }
                                    }
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject2 = new JsonObject();
                                    jsonObject2.addProperty(NPStringFog.decode(""), code2);
                                    jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject2.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                }
                            }
                        }
                        onSuccess_aroundBody0(thiz, code, msg, data, joinPoint);
                        return null;
                    }

                    @Override
                    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "auto")
                    public void onFailure(int code, String msg, Object data) {
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), msg, data});
                        onFailure_aroundBody3$advice(this, code, msg, data, makeJP, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
                    }

                    private static final void onFailure_aroundBody2(Object thiz, int code, String msg, Object data, JoinPoint joinPoint) {
                        //自动登录失败
                        CallBackUtil.onGlobalLoginFail(code,msg);
                    }

                    private static final Object onFailure_aroundBody3$advice(Object thiz, int code, String msg, Object data, JoinPoint thisJoinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint joinPoint) {
                        MSLog.i(NPStringFog.decode(""), "");
                        LoginReport loginReport = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
                        if(loginReport == null) {
                            MSLog.w(NPStringFog.decode(""), "");
                        } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).push(new LoginInfo(loginReport.eventParamValue(), System.currentTimeMillis()));
                            DlogReport.report(loginReport.eventId(), loginReport.eventParam(), loginReport.eventParamValue(), NPStringFog.decode(""));
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue());
                            MSLog.i(NPStringFog.decode(""), "");
                        } else if(!TextUtils.isEmpty(loginReport.eventParam())) {
                            Object[] args = joinPoint.getArgs();
                            if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).empty()) {
                                MSLog.e(NPStringFog.decode(""), "");
                            } else {
                                LoginInfo loginInfo;
                                if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                } else if(NPStringFog.decode("").equals(loginReport.eventParam())) {
                                    String code2 = NPStringFog.decode("");
                                    if(args.length > 1) {
                                        Object obj = args[1];
                                        if(obj instanceof String) {
                                            code2 = (String) obj;
                                        }
                                    }
                                    loginInfo = (LoginInfo) LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(aspect).pop();
                                    JsonObject jsonObject2 = new JsonObject();
                                    jsonObject2.addProperty(NPStringFog.decode(""), code2);
                                    jsonObject2.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - loginInfo.loginTime));
                                    DlogReport.report(NPStringFog.decode(""), "", loginReport.eventParamValue(), jsonObject2.toString());
                                    MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + loginReport.eventParamValue() + NPStringFog.decode("") + jsonObject2.toString());
                                    MSLog.i(NPStringFog.decode(""), "");
                                }
                            }
                        }
                        onFailure_aroundBody2(thiz, code, msg, data, joinPoint);
                        return null;
                    }
                });
            }
        });
    }
}
