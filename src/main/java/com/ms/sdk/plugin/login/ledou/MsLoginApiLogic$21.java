/*
 * Receives the response of a network request and completes the caller's SDKRouterCallBack. A
 * failure is forwarded at once with code -11001. A success first passes through onSuccessAdvice,
 * which reports an event built from the WeChatAuthReport annotation on onSuccess. Then
 * onSuccessBody checks the stored login result for a missing nickname or avatar and passes the
 * resulting flags to RefreshUserInfo, whose callback MsLoginApiLogic$21$1 reports the final
 * outcome.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;
import com.ms.sdk.plugin.login.ledou.data.ILocalData;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$21 extends MsRequestCallback
{
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    final MsLoginApiLogic this$0;
    /**
     * Caller's callback, completed by onFailure or, after a success, by MsLoginApiLogic$21$1.
     */
    final SDKRouterCallBack val$callBack;

    static 
    {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit()
    {
        Factory factory = new Factory(NPStringFog.decode(""), MsLoginApiLogic$21.class);
        ajc$tjp_0 = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 1269);
    }

    private static final void onSuccessBody(MsLoginApiLogic$21 callback, int i, String s, Object extra, JoinPoint joinpoint)
    {
        MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(i).append(NPStringFog.decode("")).append(s).toString());
        // Nickname and avatar come from the locally stored login result, not from the response
        // string s, which is only logged here and carried on as the failure message.
        ILocalData localData = new LocalDataImpl();
        String nickName = localData.getMsLoginResultBean().getNickName();
        String image = localData.getMsLoginResultBean().getPlayer().getImage();
        // bit 2: nickname missing, bit 4: avatar missing
        int flags;
        if(TextUtils.isEmpty(nickName))
            flags = 2;
        else
            flags = 0;
        // For example, an empty nickname with a non-empty image gives 2, both empty gives 6, and
        // neither gives 0; the refresh is requested even when the flags are 0.
        RefreshUserInfo.refreshUserInfo(6, TextUtils.isEmpty(image) ? flags | 4 : flags, new MsLoginApiLogic$21$1(callback, s, extra));
    }

    /**
     * Around-advice for onSuccess: with no annotation it only warns, otherwise it reports one
     * event, and in both cases it ends by running onSuccessBody once and returning null.
     */
    private static final Object onSuccessAdvice(MsLoginApiLogic$21 callback, int i, String s, Object extra, JoinPoint joinpoint, 
            WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint)
    {
        MSLog.i(NPStringFog.decode(""), "");
        WeChatAuthReport weChatAuthReport = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if(weChatAuthReport == null)
        {
            MSLog.w(NPStringFog.decode(""), "");
            onSuccessBody(callback, i, s, extra, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // The extra value is taken from the call only when the event id matches one of two decoded
        // constants, the parameter matches a third, and the value matches a fourth; otherwise the
        // annotation's values are reported unchanged.
        if((NPStringFog.decode("").equals(eventId) || NPStringFog.decode("").equals(eventId)) && NPStringFog.decode("").equals(eventParam))
        {
            Object[] args = proceedingJoinPoint.getArgs();
            if(NPStringFog.decode("").equals(eventParamValue))
                extraStr = String.valueOf(args[1]);
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else
        {
            MSLog.i(NPStringFog.decode(""), "");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(eventId).append(NPStringFog.decode("")).append(eventParam).append(NPStringFog.decode("")).append(eventParamValue).append(NPStringFog.decode("")).append(extraStr).toString());
        onSuccessBody(callback, i, s, extra, proceedingJoinPoint);
        return null;
    }

    MsLoginApiLogic$21(MsLoginApiLogic logic, SDKRouterCallBack sdkroutercallback)
    {
        super();
        this$0 = logic;
        val$callBack = sdkroutercallback;
    }

    @Override
    public void onFailure(int i, String s, Object extra)
    {
        MSLog.i(NPStringFog.decode(""), (new StringBuilder()).append(NPStringFog.decode("")).append(i).append(NPStringFog.decode("")).append(s).toString());
        // Every network failure reaches the caller as -11001, the same code MsLoginApiLogic$21$1
        // uses when its post-refresh lookup returns null.
        val$callBack.onFail(-11001, s, extra);
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_userCentre", eventParam = "userCentre_WeChatnickname_success")
    public void onSuccess(int i, String s, Object extra)
    {
        JoinPoint joinpoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] {
            Conversions.intObject(i), s, extra
        });
        onSuccessAdvice(this, i, s, extra, joinpoint, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }
}
