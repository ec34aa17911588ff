/*
 * Receives the server's third-party user lookup result as an MSLDThirdUserInfo and relays it to
 * the caller's SDKRouterCallBack. Each outcome is reported through the same annotation-driven
 * advice before it is relayed. On success the bean is passed on with message suc; on failure the
 * server's code is replaced with -11001, while the message and data are kept. Static join-point
 * descriptions are set when the class loads, and each call builds a join point from its own
 * arguments.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.bean.MSLDThirdUserInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$23 extends MsRequestCallback<MSLDThirdUserInfo> {
    /**
     * Static descriptions of the onSuccess and onFailure executions; ajc$preClinit must fill them
     * before either callback builds a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * The outer logic and the caller's callback are captured at construction; only the callback is
     * used by the bodies.
     */
    final MsLoginApiLogic this$0;
    final SDKRouterCallBack val$callBack;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$23.class);
        // The parameter lists here (int, String, bean or Object) match the boxed argument arrays
        // built in onSuccess and onFailure.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$23", "int:java.lang.String:com.ms.sdk.plugin.login.bean.MSLDThirdUserInfo", "i:s:bean", "", "void"), 1391);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$23", "int:java.lang.String:java.lang.Object", "i:s:o", "", "void"), 1398);
    }

    MsLoginApiLogic$23(MsLoginApiLogic logic, SDKRouterCallBack callBack) {
        this.this$0 = logic;
        this.val$callBack = callBack;
    }

    /**
     * Logs the status, message and bean, then forwards only the bean, so the status code and the
     * server message do not reach the caller.
     */
    private static final void onSuccessBody(MsLoginApiLogic$23 callback, int i, String str, MSLDThirdUserInfo userInfo, JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "onSuccess: " + i + " s:" + str + " bean:" + userInfo);
        callback.val$callBack.onSuccess("suc", userInfo);
    }

    /**
     * Every failure reaches the caller as code -11001 whatever i was; for example i = 500 becomes
     * -11001. The message s and data o pass through, and no in-progress flag is touched here.
     */
    private static final void onFailureBody(MsLoginApiLogic$23 callback, int i, String str, Object obj, JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "onFailure: " + i + " s:" + str);
        callback.val$callBack.onFail(-11001, str, obj);
    }

    // Reports the event described by the method's WeChatAuthReport annotation, then runs the original body.
    private static final Object onSuccessAdvice(MsLoginApiLogic$23 callback, int i, String s, MSLDThirdUserInfo bean, JoinPoint joinPoint, WeChatAuthReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        // The reflected onSuccess method carries eventParam WeChatAuthorization_mssdkCallback and
        // eventParamValue success.
        WeChatAuthReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        // With no annotation the report is skipped, but the caller is still answered through the
        // body.
        if (annotation == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m\u4e3a\u7a7a???");
            onSuccessBody(callback, i, s, bean, proceedingJoinPoint);
            return null;
        }
        String eventId = annotation.eventId();
        String eventParam = annotation.eventParam();
        String eventParamValue = annotation.eventParamValue();
        String extra = annotation.extraStr();
        // This callback's annotations use eventParam WeChatAuthorization_mssdkCallback, so this
        // test is false here and the generic branch reports the annotation values as written, with
        // extra taken from extraStr.
        if (("mssdk_WeChatAuthorization".equals(eventId) || "mssdk_login".equals(eventId))
                && "WeChatAuthorization_WeChatCallback".equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if ("fail".equals(eventParamValue)) {
                extra = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extra);
        } else {
            MSLog.i("d5g-WeChatAuthReportAspectJ", "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        }
        MSLog.d("d5g-WeChatAuthReportAspectJ", "report eventId: " + eventId + ", eventParam: " + eventParam + ", eventParamValue: " + eventParamValue + ", extra: " + extra);
        // The event is reported before the bean is handed to the caller.
        onSuccessBody(callback, i, s, bean, proceedingJoinPoint);
        return null;
    }

    // Reports the event described by the method's WeChatAuthReport annotation, then runs the original body.
    private static final Object onFailureAdvice(MsLoginApiLogic$23 callback, int i, String s, Object o, JoinPoint joinPoint, WeChatAuthReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        WeChatAuthReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (annotation == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m\u4e3a\u7a7a???");
            onFailureBody(callback, i, s, o, proceedingJoinPoint);
            return null;
        }
        String eventId = annotation.eventId();
        String eventParam = annotation.eventParam();
        String eventParamValue = annotation.eventParamValue();
        String extra = annotation.extraStr();
        // This is the same test as in onSuccessAdvice; even with eventParamValue fail it takes the
        // generic branch, so args[1] (the message s) is not copied into extra.
        if (("mssdk_WeChatAuthorization".equals(eventId) || "mssdk_login".equals(eventId))
                && "WeChatAuthorization_WeChatCallback".equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if ("fail".equals(eventParamValue)) {
                extra = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extra);
        } else {
            MSLog.i("d5g-WeChatAuthReportAspectJ", "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        }
        MSLog.d("d5g-WeChatAuthReportAspectJ", "report eventId: " + eventId + ", eventParam: " + eventParam + ", eventParamValue: " + eventParamValue + ", extra: " + extra);
        // The report is sent before the caller learns of the failure.
        onFailureBody(callback, i, s, o, proceedingJoinPoint);
        return null;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_mssdkCallback", eventParamValue = "success")
    public void onSuccess(int i, String s, MSLDThirdUserInfo bean) {
        // The status code is boxed so the join point's arguments follow the signature order of i,
        // s, bean.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(i), s, bean});
        onSuccessAdvice(this, i, s, bean, makeJP, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_mssdkCallback", eventParamValue = "fail")
    public void onFailure(int i, String s, Object o) {
        // The argument array keeps the order i, s, o, so args[1] is the server message if the
        // advice ever reads it.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(i), s, o});
        onFailureAdvice(this, i, s, o, makeJP, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
