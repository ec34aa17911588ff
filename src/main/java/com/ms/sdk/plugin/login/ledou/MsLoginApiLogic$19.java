/*
 * Handles the result of a router call for the login flow that its LoginReport annotation tags with
 * the value OneClick. On success it logs the returned string and passes it to jgLogin on the
 * MsLoginApiLogic singleton, along with a nested callback. On failure, onFail wraps its arguments
 * in an AspectJ join point and hands them to onFailAdvice together with the LoginReportAspectJ
 * aspect instance. The advice reads the LoginReport annotation, may record or report timing
 * through the aspect's shared loginInfoStack, and then runs onFailBody.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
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

class MsLoginApiLogic$19 implements SDKRouterCallBack
{
    /**
     * Static join-point part for onFail, built once in initJoinPoints when the class is
     * initialized and reused by every onFail call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final MsLoginApiLogic this$0;

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$19.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 1100);
    }

    MsLoginApiLogic$19(MsLoginApiLogic logic)
    {
        super();
        this$0 = logic;
    }

    @Override
    public void onSuccess(String s, Object extra)
    {
        MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(s).toString());
        // The target is the singleton from getInstance rather than this$0; the router result s is
        // passed through with the flag true, and the nested callback receives this instance.
        MsLoginApiLogic.getInstance().jgLogin(true, s, new MsLoginApiLogic$19$1(this));
    }

    /**
     * Failure handling proper, run after any reporting: it closes the loading dialog, logs the
     * code and message, then forwards both to CallBackUtil.onGlobalLoginFail; the join point
     * argument is not read.
     */
    private static final void onFailBody(MsLoginApiLogic$19 callback, int i, String s, Object extra, JoinPoint joinpoint)
    {
        LoadingDialogUtil.getInstance().closeLoadingBar();
        MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(i).append(NPStringFog.decode("")).append(s).toString());
        CallBackUtil.onGlobalLoginFail(i, s);
    }

    /**
     * Around-advice for onFail: every path ends in exactly one call to onFailBody and returns
     * null, so whichever reporting branch runs, the failure still reaches the global handler.
     */
    private static final Object onFailAdvice(MsLoginApiLogic$19 callback, int i, String s, Object extra, JoinPoint joinpoint, LoginReportAspectJ loginreportaspectj, 
            ProceedingJoinPoint proceedingjoinpoint)
    {
        MSLog.i(NPStringFog.decode(""), "");
        // The annotation comes from the Method behind the join point's signature, so it is the
        // LoginReport placed on onFail; if it is absent, only a warning is logged before the body
        // runs.
        LoginReport loginreport = ((MethodSignature)proceedingjoinpoint.getSignature()).getMethod().getAnnotation(LoginReport.class);
        if(loginreport == null)
            MSLog.w(NPStringFog.decode(""), "");
        else
        if(NPStringFog.decode("").equals(loginreport.eventParam()))
        {
            // Start marker: pushes the annotation's eventParamValue with the current time onto the
            // stack held by the aspect singleton, so that a later annotated call can pop it and
            // compute a duration.
            LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginreportaspectj).push(new LoginInfo(loginreport.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(loginreport.eventId(), loginreport.eventParam(), loginreport.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(loginreport.eventParamValue()).toString());
            MSLog.i(NPStringFog.decode(""), "");
        } else
        if(!TextUtils.isEmpty(loginreport.eventParam()))
        {
            Object[] args = proceedingjoinpoint.getArgs();
            // Any end event needs a matching start entry; with an empty stack the advice logs an
            // error, skips reporting and runs the body directly, so the pops below run only on a
            // non-empty stack.
            if(LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginreportaspectj).empty())
            {
                MSLog.e(NPStringFog.decode(""), "");
                onFailBody(callback, i, s, extra, proceedingjoinpoint);
                return null;
            }
            if(NPStringFog.decode("").equals(loginreport.eventParam()))
            {
                LoginInfo logininfo = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginreportaspectj).pop();
                JsonObject jsonobject = new JsonObject();
                // Elapsed milliseconds since the matching push; for example, an entry pushed at
                // 1000 and popped at 1750 gives "750".
                jsonobject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - logininfo.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginreport.eventParamValue(), jsonobject.toString());
                MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(loginreport.eventParamValue()).append(NPStringFog.decode("")).append(jsonobject.toString()).toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else
            if(NPStringFog.decode("").equals(loginreport.eventParam()))
            {
                String message = NPStringFog.decode("");
                // The join point was built from (code, message, extra), so args[1] is the message
                // s; a null s fails the instanceof test and keeps the default decoded text.
                if(args.length > 1)
                {
                    Object secondArg = args[1];
                    if(secondArg instanceof String)
                        message = (String)secondArg;
                }
                LoginInfo logininfo1 = (LoginInfo)LoginReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$com_ms_sdk_plugin_login_ledou_custom_report_login_LoginReportAspectJ$loginInfoStack(loginreportaspectj).pop();
                JsonObject jsonobject1 = new JsonObject();
                jsonobject1.addProperty(NPStringFog.decode(""), message);
                jsonobject1.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - logininfo1.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", loginreport.eventParamValue(), jsonobject1.toString());
                MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(loginreport.eventParamValue()).append(NPStringFog.decode("")).append(jsonobject1.toString()).toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }
        onFailBody(callback, i, s, extra, proceedingjoinpoint);
        return null;
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "OneClick")
    public void onFail(int i, String s, Object extra)
    {
        // Packs the boxed code, message and extra into a join point; the same object serves as
        // both the plain and the proceeding join point.
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] {
            Conversions.intObject(i), s, extra
        });
        onFailAdvice(this, i, s, extra, joinpoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }
}
