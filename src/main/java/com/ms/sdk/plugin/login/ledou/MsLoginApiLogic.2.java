package com.ms.sdk.plugin.login.ledou;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.qq.QQAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.qq.QQAuthReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MsLoginApiLogic {
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_14;

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "OneClick")
    public void showJgLoginPage(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, new Object[]{context, uri, sdkRouterCallBack});
        showJgLoginPage_aroundBody29$advice(this, context, uri, sdkRouterCallBack, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "auto")
    public void tokenLogin(String jgToken, String oaid, String channel, String customerChannelId, MsAccountCallback msAccountCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{jgToken, oaid, channel, customerChannelId, msAccountCallBack});
        tokenLogin_aroundBody3$advice(this, jgToken, oaid, channel, customerChannelId, msAccountCallBack, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * qq授权
     */
    @QQAuthReport(eventId = "mssdk_login", eventParam = "qqAuthorization_Request")
    public void qqLogin(Context context, boolean flag, MsAccountCallback msAccountCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, new Object[]{context, Conversions.booleanObject(flag), msAccountCallBack});
        qqLogin_aroundBody21$advice(this, context, flag, msAccountCallBack, joinPoint, QQAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 微信授权
     */
    @WeChatAuthReport(eventId = "mssdk_login", eventParam = "WeChatAuthorization_Request")
    public void wechatLogin(Context context, boolean flag, MsAccountCallback msAccountCallBack) {
        //添加埋点上报
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, new Object[]{context, Conversions.booleanObject(flag), msAccountCallBack});
        wechatLogin_aroundBody23$advice(this, context, flag, msAccountCallBack, joinPoint, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object qqLogin_aroundBody21$advice(MsLoginApiLogic msLoginApiLogic, Context context, boolean flag, MsAccountCallback msAccountCallBack, JoinPoint joinPoint, QQAuthReportAspectJ qQAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        QQAuthReport qQAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(QQAuthReport.class);
        if (qQAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            qqLogin_aroundBody20(msLoginApiLogic, context, flag, msAccountCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = qQAuthReport.eventId();
        String eventParam = qQAuthReport.eventParam();
        String eventParamValue = qQAuthReport.eventParamValue();
        String extraStr = qQAuthReport.extraStr();
        if (NPStringFog.decode("").equals(eventId) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        qqLogin_aroundBody20(msLoginApiLogic, context, flag, msAccountCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    private static final Object callOsAutoLoginRequest_aroundBody11$advice(MsLoginApiLogic msLoginApiLogic, IResultHandler iResultHandler, JoinPoint joinPoint, OsLoginReportAspectJ osLoginReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(OsLoginReport.class);
        if (osLoginReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
        } else {
            if (NPStringFog.decode("").equals(osLoginReport.eventParam()) && TextUtils.isEmpty(osLoginReport.eventParamValue())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length == 0) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                } else {
                    String resultStr = (String) args[0];
                    MSLog.i(NPStringFog.decode(""), "");
                    DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), resultStr.toLowerCase(), NPStringFog.decode(""));
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                }
            } else if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length == 0) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                } else {
                    String resultStr = (String) args[0];
                    MSLog.i(NPStringFog.decode(""), "");
                    DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), resultStr, osLoginReport.extraStr());
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                }
            } else if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args.length == 0) {
                    MSLog.e(NPStringFog.decode(""), "");
                    callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                } else {
                    String token = (String) args[0];
                    if (NPStringFog.decode("").equals(token)) {
                        callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                    } else {
                        String extra = (String) args[3];
                        MSLog.i(NPStringFog.decode(""), "");
                        DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), token, extra);
                        callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
                    }
                }
            } else {
                MSLog.i(NPStringFog.decode(""), "");
                DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(), osLoginReport.extraStr());
                callOsAutoLoginRequest_aroundBody10(msLoginApiLogic, iResultHandler, proceedingJoinPoint);
            }
        }
        //逻辑执行后
        return null;
    }

    private static final Object wechatLogin_aroundBody23$advice(MsLoginApiLogic msLoginApiLogic, Context context, boolean flag, MsAccountCallback msAccountCallBack, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            wechatLogin_aroundBody22(msLoginApiLogic, context, flag, msAccountCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        wechatLogin_aroundBody22(msLoginApiLogic, context, flag, msAccountCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    private static final Object reportWechatAuthCallback_aroundBody35$advice(MsLoginApiLogic msLoginApiLogic, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            reportWechatAuthCallback_aroundBody34(msLoginApiLogic, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        reportWechatAuthCallback_aroundBody34(msLoginApiLogic, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    private static final Object getWeChatInfo_aroundBody31$advice(MsLoginApiLogic msLoginApiLogic, Context context, String value, SDKRouterCallBack sDKRouterCallBack, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            getWeChatInfo_aroundBody30(msLoginApiLogic, context, value, sDKRouterCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        getWeChatInfo_aroundBody30(msLoginApiLogic, context, value, sDKRouterCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }

    private static final Object fetchResultForServer_aroundBody33$advice(MsLoginApiLogic msLoginApiLogic, String value, Object data, SDKRouterCallBack sDKRouterCallBack, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        //逻辑执行前添加上报埋点
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            fetchResultForServer_aroundBody32(msLoginApiLogic, value, data, sDKRouterCallBack, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        if ((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                //这里取第二个参数
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        fetchResultForServer_aroundBody32(msLoginApiLogic, value, data, sDKRouterCallBack, proceedingJoinPoint);
        //逻辑执行后
        return null;
    }
}
