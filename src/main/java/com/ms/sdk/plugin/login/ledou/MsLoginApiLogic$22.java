/*
 * Handles the result of the WeChat authorization step for MsLoginApiLogic. Each result first
 * passes through report advice, which reads the WeChatAuthReport annotation on the called method
 * and sends a DlogReport event. It then reaches a body that forwards the result and clears the
 * outer logic's isWechatAuth flag. On success the data goes to fetchResultForServer with the
 * captured type and the caller's callback; on failure the caller's callback gets the same code,
 * message and data. Static join-point descriptions are built once when the class loads, and each
 * call then builds a fresh join point holding its own arguments.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MsLoginApiLogic$22 implements SDKRouterCallBack {
    /**
     * Static descriptions of the onSuccess and onFail executions, filled in by ajc$preClinit; the
     * public methods read them when building join points, so they must be set before any callback
     * runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * The outer login logic, the caller's login type and the caller's callback are captured at
     * construction and used only by the body methods.
     */
    final MsLoginApiLogic this$0;
    final String val$type;
    final SDKRouterCallBack val$callBack;

    static {
        // Runs during class initialization, so both static parts exist before the first onSuccess
        // or onFail call.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Each method signature lists its parameter types and names as colon-separated strings in
        // the same order as the argument arrays built in onSuccess and onFail.
        Factory factory = new Factory("MsLoginApiLogic.java", MsLoginApiLogic$22.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$22", "java.lang.String:java.lang.Object", "msg:data", "", "void"), 1352);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFail", "com.ms.sdk.plugin.login.ledou.MsLoginApiLogic$22", "int:java.lang.String:java.lang.Object", "code:msg:errorData", "", "void"), 1360);
    }

    MsLoginApiLogic$22(MsLoginApiLogic logic, String type, SDKRouterCallBack callBack) {
        this.this$0 = logic;
        this.val$type = type;
        this.val$callBack = callBack;
    }

    /**
     * Hands the authorization data and the saved type to the outer logic's server lookup together
     * with the caller's callback, so the caller hears the outcome from there and not from this
     * callback. The flag is reset only after that call returns; if it throws, isWechatAuth stays
     * true.
     */
    private static final void onSuccessBody(MsLoginApiLogic$22 callback, String str, Object obj, JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "wechat.auth ==> data: " + obj);
        callback.this$0.fetchResultForServer(callback.val$type, obj, callback.val$callBack);
        callback.this$0.isWechatAuth = false;
    }

    /**
     * Passes code, message and error data on unchanged, then clears the in-progress flag.
     */
    private static final void onFailBody(MsLoginApiLogic$22 callback, int i, String str, Object obj, JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "wechat.auth() ==> fail " + i + ":" + str);
        callback.val$callBack.onFail(i, str, obj);
        callback.this$0.isWechatAuth = false;
    }

    // Reports the event described by the method's WeChatAuthReport annotation, then runs the original body.
    private static final Object onSuccessAdvice(MsLoginApiLogic$22 callback, String msg, Object data, JoinPoint joinPoint, WeChatAuthReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        // Reads the annotation from the reflected method behind this join point; for onSuccess
        // that gives eventId mssdk_WeChatAuthorization and eventParamValue success.
        WeChatAuthReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        // Without an annotation nothing is reported, but the body still runs so the caller is
        // still answered.
        if (annotation == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m\u4e3a\u7a7a???");
            onSuccessBody(callback, msg, data, proceedingJoinPoint);
            return null;
        }
        String eventId = annotation.eventId();
        String eventParam = annotation.eventParam();
        String eventParamValue = annotation.eventParamValue();
        String extra = annotation.extraStr();
        // Only WeChat callback events under either of the two event ids get special handling;
        // onSuccess here matches, because its eventParam is WeChatAuthorization_WeChatCallback.
        if (("mssdk_WeChatAuthorization".equals(eventId) || "mssdk_login".equals(eventId))
                && "WeChatAuthorization_WeChatCallback".equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            // For onSuccess the value is success, so extra keeps the annotation's extraStr.
            if ("fail".equals(eventParamValue)) {
                extra = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extra);
        } else {
            MSLog.i("d5g-WeChatAuthReportAspectJ", "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        }
        MSLog.d("d5g-WeChatAuthReportAspectJ", "report eventId: " + eventId + ", eventParam: " + eventParam + ", eventParamValue: " + eventParamValue + ", extra: " + extra);
        // The event has already been sent by this point, so the report goes out even if the body
        // later throws.
        onSuccessBody(callback, msg, data, proceedingJoinPoint);
        return null;
    }

    // Reports the event described by the method's WeChatAuthReport annotation, then runs the original body.
    private static final Object onFailAdvice(MsLoginApiLogic$22 callback, int code, String msg, Object errorData, JoinPoint joinPoint, WeChatAuthReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        // For onFail the annotation gives eventParamValue fail, which selects the message-copy
        // step below.
        WeChatAuthReport annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (annotation == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m\u4e3a\u7a7a???");
            onFailBody(callback, code, msg, errorData, proceedingJoinPoint);
            return null;
        }
        String eventId = annotation.eventId();
        String eventParam = annotation.eventParam();
        String eventParamValue = annotation.eventParamValue();
        String extra = annotation.extraStr();
        if (("mssdk_WeChatAuthorization".equals(eventId) || "mssdk_login".equals(eventId))
                && "WeChatAuthorization_WeChatCallback".equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            // For a failure the message replaces extra. The join point args are [code boxed as
            // Integer, msg, errorData], so args[1] is msg: onFail(-2, "denied", null) reports
            // extra "denied", and a null msg becomes the text "null".
            if ("fail".equals(eventParamValue)) {
                extra = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extra);
        } else {
            MSLog.i("d5g-WeChatAuthReportAspectJ", "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());
        }
        MSLog.d("d5g-WeChatAuthReportAspectJ", "report eventId: " + eventId + ", eventParam: " + eventParam + ", eventParamValue: " + eventParamValue + ", extra: " + extra);
        onFailBody(callback, code, msg, errorData, proceedingJoinPoint);
        return null;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_WeChatCallback", eventParamValue = "success")
    public void onSuccess(String msg, Object data) {
        // Each call builds a join point carrying this instance and the two arguments, and the
        // advice reads the signature and args from it.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, msg, data);
        onSuccessAdvice(this, msg, data, makeJP, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_WeChatAuthorization", eventParam = "WeChatAuthorization_WeChatCallback", eventParamValue = "fail")
    public void onFail(int code, String msg, Object errorData) {
        // The int code is boxed so the argument array keeps the signature's order of code, msg,
        // errorData.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), msg, errorData});
        onFailAdvice(this, code, msg, errorData, makeJP, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
