/*
 * Receives the outcome of a QQ authorization through the SDK router and turns it into either a
 * third-party login request or a failure reported to the caller's account callback. Each public
 * callback builds an AspectJ join point from a static signature part and hands it to a matching
 * advice method. That advice reads the QQAuthReport annotation from the signature, sends a
 * DlogReport event and only then runs the real body. The class initializer must create the static
 * parts before any callback fires, since both callbacks pass them to Factory.makeJP.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.qq.QQAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.qq.QQAuthReportAspectJ;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * QQ 登录回调
 */
class QqLoginCallback implements SDKRouterCallBack {

    /**
     * Kept from construction; the success body reaches the login logic through
     * MsLoginApiLogic.getInstance() rather than this field.
     */
    final MsLoginApiLogic apiLogic;
    /**
     * Receives every result of this flow: the login outcome from thirdLoginQQ, or onFailure on any
     * error.
     */
    final MsAccountCallback topCallback;

    @QQAuthReport(
            eventId = "mssdk_login",
            eventParam = "qqAuthorization_qqCallback",
            eventParamValue = "success"
    )
    @Override
    public void onSuccess(String paramString, Object paramObject) {
        // The join point carries this instance and both arguments, so the advice can read the
        // annotation and args[1] from it.
        JoinPoint joinPoint = Factory.makeJP(QqLoginCallback.onSuccessJoinPoint, this, this, paramString, paramObject);
        onSuccessAdvice(this, paramString, paramObject, joinPoint, QQAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static signature parts filled once by initJoinPoints; they stay null until the static
     * initializer has run.
     */
    private static JoinPoint.StaticPart onFailJoinPoint;
    private static JoinPoint.StaticPart onSuccessJoinPoint;

    /**
     * Reports the failure event first and calls onFailBody afterwards, so the event is sent even
     * if the caller's callback throws.
     */
    private static final Object onFailAdvice(QqLoginCallback qqLoginCallback, final int code, final String message, final Object obj, JoinPoint joinPoint, QQAuthReportAspectJ aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The annotation is read from the intercepted method's signature, so the eventParamValue
        // reported here comes from the annotation on onFail.
        QQAuthReport qqAuthReport = ((MethodSignature)proceedingJoinPoint.getSignature()).getMethod().getAnnotation(QQAuthReport.class);
        if (qqAuthReport == null) {
            MSLog.w( NPStringFog.decode("") , "");
            onFailBody(qqLoginCallback, code, message, obj, proceedingJoinPoint);
            return null;
        }
        String eventId = qqAuthReport.eventId();
        String eventParam = qqAuthReport.eventParam();
        String eventParamValue = qqAuthReport.eventParamValue();
        String extraStr = qqAuthReport.extraStr();
        // Only for one specific event id and parameter pair is the annotation's extraStr replaced
        // by a runtime value.
        if (NPStringFog.decode("").equals(eventId) && NPStringFog.decode("").equals(eventParam)) {
            final Object[] args = proceedingJoinPoint.getArgs();
            // Here args is {boxed type, paramString, paramObject}, so args[1] is the failure
            // message; onFail(3, "cancel", null) would report "cancel" as extraStr.
            if (NPStringFog.decode("").equals(eventParamValue)) {
                extraStr = String.valueOf(args[1]);
            }
        }
        MSLog.d( NPStringFog.decode(""), NPStringFog.decode("")+ eventId+ NPStringFog.decode("")+ eventParam + NPStringFog.decode("")+ eventParamValue + NPStringFog.decode("")+ extraStr);
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        onFailBody(qqLoginCallback, code, message, obj, proceedingJoinPoint);
        return null;
    }

    @Override
    @QQAuthReport(
            eventId = "mssdk_login",
            eventParam = "qqAuthorization_qqCallback",
            eventParamValue = "fail"
    )
    public void onFail(int type, String paramString, Object paramObject) {
        // The int code is boxed with Conversions.intObject because join point arguments are held
        // as Objects.
        JoinPoint onFailJP = Factory.makeJP(QqLoginCallback.onFailJoinPoint, this, this, new Object[]{Conversions.intObject(type), paramString, paramObject});
        final JoinPoint joinPoint = onFailJP;
        onFailAdvice(this, type, paramString, paramObject, joinPoint, QQAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Mirrors onFailAdvice, but here args is {paramString, paramObject}, so an extraStr
     * substitution takes the payload object rather than a message.
     */
    private static final Object onSuccessAdvice(QqLoginCallback qqLoginCallback, final String paramString, final Object object, JoinPoint joinPoint, QQAuthReportAspectJ aspectOf, ProceedingJoinPoint structPointcut) {
        QQAuthReport qqAuthReport = ((MethodSignature)structPointcut.getSignature()).getMethod().getAnnotation(QQAuthReport.class);
        if (qqAuthReport == null) {
            MSLog.w( NPStringFog.decode("") , "");
            onSuccessBody(qqLoginCallback, paramString, object, structPointcut);
            return null;
        }
        String eventId = qqAuthReport.eventId();
        String eventParam = qqAuthReport.eventParam();
        String eventParamValue = qqAuthReport.eventParamValue();
        String extraStr = qqAuthReport.extraStr();
        if (NPStringFog.decode("").equals(eventId) && NPStringFog.decode("").equals(eventParam)) {
            final Object[] args = structPointcut.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                extraStr = String.valueOf(args[1]);
            }
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("")+ eventId+ NPStringFog.decode("")+ eventParam+NPStringFog.decode("")+ eventParamValue+ NPStringFog.decode("")+ extraStr);
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        onSuccessBody(qqLoginCallback, paramString, object, structPointcut);
        return null;
    }

    QqLoginCallback(final MsLoginApiLogic msLoginApiLogic, final MsAccountCallback msAccountCallback) {
        this.apiLogic = msLoginApiLogic;
        this.topCallback = msAccountCallback;
    }

    /**
     * Builds the QQ login request JSON from the authorization payload and passes it on with the
     * top callback.
     */
    private static final void onSuccessBody(final QqLoginCallback qqLoginCallback, final String s, final Object o, final JoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + o);
        final JSONObject jsonObject = new JSONObject();
        try {
            // The payload must be a String array with at least two elements; a null, shorter or
            // differently typed payload throws and lands in the catch below.
            final String[] array = (String[]) o;
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put(NPStringFog.decode(""), array[0]);
            jsonObject2.put(NPStringFog.decode(""), array[1]);
            final String s2 = NPStringFog.decode("");
            // The synchronous router call supplies a string for the outer JSON; the anonymous
            // callback ignores both results, so only the return value matters.
            final Object syncAction = SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), new SDKRouterCallBack() {
                public void onSuccess(String s, Object o) {
                }

                public void onFail(int n, String s, Object o) {
                }
            });
            String s3;
            // A null router result falls back to the default s2; a non-String result throws
            // ClassCastException, which the catch handles.
            if (syncAction != null) {
                s3 = (String) syncAction;
            } else {
                s3 = s2;
            }

            jsonObject.put(NPStringFog.decode(""), s3);
            jsonObject.put(NPStringFog.decode(""), jsonObject2);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building the request is reported as code -14003 with a null
            // payload, and the method returns before thirdLoginQQ is called.
            qqLoginCallback.topCallback.onFailure(-14003, ex.getMessage(), null);
            return;
        }
        // Reached only when both JSON objects were built, so thirdLoginQQ never receives a partial
        // request.
        MsLoginApiLogic.getInstance().thirdLoginQQ(jsonObject.toString(), qqLoginCallback.topCallback);
    }

    static {
        // Must run before either callback, because makeJP is given the static parts this sets.
        QqLoginCallback.initJoinPoints();
    }

    /**
     * The integers passed to makeSJP are the line positions AspectJ records for each join point.
     */
    private static void initJoinPoints() {
        Factory jp = new Factory(NPStringFog.decode(""), QqLoginCallback.class);
        QqLoginCallback.onSuccessJoinPoint = jp.makeSJP(NPStringFog.decode(""),
                jp.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 898);
        QqLoginCallback.onFailJoinPoint = jp.makeSJP(NPStringFog.decode(""),
                jp.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 929);
    }

    /**
     * Passes the code, message and payload to the top callback unchanged after logging them.
     */
    private static final void onFailBody(final QqLoginCallback qqLoginCallback, final int n, final String s, final Object o, final JoinPoint joinPoint) {
        MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + n + NPStringFog.decode("")+ s);
        qqLoginCallback.topCallback.onFailure(n, s, o);
    }
}
