/*
 * Receives the result of a phone login and passes it to outer.callback, then to the SDK-wide login
 * callbacks. Each callback method wraps its arguments in an AspectJ join point and runs the
 * LoginReport advice inline; the advice reads the method's annotation, may report through
 * DlogReport, and always ends by running the body. Timing uses the shared aspect's loginInfoStack:
 * one branch pushes a LoginInfo holding a start time, and the other reporting branches pop it to
 * measure elapsed milliseconds, so a start must be pushed before a result can be timed.
 */
package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PhoneLoginResultCallback extends MsAccountCallback<MsLoginResultBean> {
    /**
     * Static join point parts, built once when the class loads and reused for every call; success
     * and failure each have their own.
     */
    private static JoinPoint.StaticPart successJoinPoint;
    private static JoinPoint.StaticPart failureJoinPoint;
    /**
     * Supplies the callback that receives the result and the needGlobalCallback flag checked on
     * failure.
     */
    final PhoneLoginCallback outer;

    static {
        // Must run before any callback, since makeJP in onSuccess and onFailure reads these parts.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(NPStringFog.decode(""), PhoneLoginResultCallback.class);
        successJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 310);
        failureJoinPoint = factory.makeSJP(NPStringFog.decode(""), factory.makeMethodSig("", NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), ""), 317);
    }

    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_failed",
            eventParamValue = "phone"
    )
    public void onFailure(int flag, String msg, Object object) {
        // Arguments go in declared order with the int boxed, so args[1] is msg here.
        JoinPoint joinPoint = Factory.makeJP(failureJoinPoint, this, this, new Object[]{Conversions.intObject(flag), msg, object});
        // The same join point is passed twice, once typed as ProceedingJoinPoint, which the advice
        // uses to read the signature and arguments.
        onFailureAdvice(this, flag, msg, object, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @LoginReport(
            eventId = "mssdk_login",
            eventParam = "login_success",
            eventParamValue = "phone"
    )
    public void onSuccess(int loginState, String loginToken, MsLoginResultBean result) {
        // Arguments go in declared order with the int boxed, so args[1] is loginToken here.
        JoinPoint joinPoint = Factory.makeJP(successJoinPoint, this, this, new Object[]{Conversions.intObject(loginState), loginToken, result});
        // Runs the success advice, which ends by delivering the result through onSuccessBody.
        onSuccessAdvice(this, loginState, loginToken, result, joinPoint, LoginReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven around-advice of LoginReportAspectJ for onFailure
    private static final Object onFailureAdvice(PhoneLoginResultCallback instance, int flag, String msg, Object object, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Finds the LoginReport on the called method, picks a branch by its eventParam, reports if
        // the branch applies, then runs onFailureBody in every case.
        MSLog.i(NPStringFog.decode(""), "");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // getAnnotation finds LoginReport only because that annotation has runtime retention.
        Method method = signature.getMethod();
        LoginReport annotation = method.getAnnotation(LoginReport.class);
        // Without the annotation nothing is reported and control falls through to the body.
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            // Records the login type and start time; a later result pops this entry to time the
            // login.
            aspect.loginInfoStack.push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // With no start recorded there is nothing to time, so the body runs and the method
            // returns without reporting.
            if (aspect.loginInfoStack.empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onFailureBody(instance, flag, msg, object, proceedingJoinPoint);
                return null;
            }

            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // The pop pairs this result with the latest start, e.g. a start at 1000 ms read at
                // 3500 ms gives "2500"; nested logins pair last-in, first-out.
                LoginInfo info = (LoginInfo) aspect.loginInfoStack.pop();
                JsonObject json = new JsonObject();
                json.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), json.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + json.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // Default message, replaced by args[1] when it is a String; a null msg keeps the
                // default, since null is not an instance of String.
                String message = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        message = (String) arg;
                    }
                }

                // Popped only after the message is chosen, so the stack shrinks by one here, as in
                // the branch above.
                LoginInfo info = (LoginInfo) aspect.loginInfoStack.pop();
                JsonObject json = new JsonObject();
                json.addProperty(NPStringFog.decode(""), message);
                json.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), json.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + json.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }

        // Reached after every reporting branch; an eventParam matching none of the compared keys
        // reports nothing and leaves the stack untouched.
        onFailureBody(instance, flag, msg, object, proceedingJoinPoint);
        // Returns null because the wrapped callbacks return void.
        return null;
    }

    // Woven around-advice of LoginReportAspectJ for onSuccess
    private static final Object onSuccessAdvice(PhoneLoginResultCallback instance, int loginState, String loginToken, MsLoginResultBean result, JoinPoint joinPoint, LoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same flow as onFailureAdvice, ending in onSuccessBody; the stack is the one shared
        // aspect's, so a start pushed from either method can be consumed by the other.
        MSLog.i(NPStringFog.decode(""), "");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        LoginReport annotation = method.getAnnotation(LoginReport.class);
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
        } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
            aspect.loginInfoStack.push(new LoginInfo(annotation.eventParamValue(), System.currentTimeMillis()));
            DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue());
            MSLog.i(NPStringFog.decode(""), "");
        } else if (!TextUtils.isEmpty(annotation.eventParam())) {
            Object[] args = proceedingJoinPoint.getArgs();
            // As on failure, no recorded start means no report, only the body.
            if (aspect.loginInfoStack.empty()) {
                MSLog.e(NPStringFog.decode(""), "");
                onSuccessBody(instance, loginState, loginToken, result, proceedingJoinPoint);
                return null;
            }

            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                LoginInfo info = (LoginInfo) aspect.loginInfoStack.pop();
                JsonObject json = new JsonObject();
                json.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), json.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + json.toString());
                MSLog.i(NPStringFog.decode(""), "");
            } else if (NPStringFog.decode("").equals(annotation.eventParam())) {
                // Here args[1] is loginToken, so a String token replaces the default.
                String message = NPStringFog.decode("");
                if (args.length > 1) {
                    Object arg = args[1];
                    if (arg instanceof String) {
                        message = (String) arg;
                    }
                }

                // Consumes one start entry, like the failure path.
                LoginInfo info = (LoginInfo) aspect.loginInfoStack.pop();
                JsonObject json = new JsonObject();
                json.addProperty(NPStringFog.decode(""), message);
                json.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() - info.loginTime));
                DlogReport.report(NPStringFog.decode(""), "", annotation.eventParamValue(), json.toString());
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("") + annotation.eventParamValue() + NPStringFog.decode("") + json.toString());
                MSLog.i(NPStringFog.decode(""), "");
            }
        }

        // The success body runs on every path, after any report.
        onSuccessBody(instance, loginState, loginToken, result, proceedingJoinPoint);
        return null;
    }

    PhoneLoginResultCallback(PhoneLoginCallback outer) {
        super();
        this.outer = outer;
    }

    private static final void onSuccessBody(PhoneLoginResultCallback instance, int loginState, String loginToken, MsLoginResultBean result, JoinPoint joinPoint) {
        // The caller's callback is told first, then the global success callback, which runs on
        // every success, unlike the global failure callback.
        instance.outer.callback.onSuccess(loginState, loginToken, result);
        CallBackUtil.onGlobalLoginSuccess(result);
    }

    private static final void onFailureBody(PhoneLoginResultCallback instance, int flag, String msg, Object object, JoinPoint joinPoint) {
        instance.outer.callback.onFailure(flag, msg, object);
        // The global failure notice is sent only when the outer callback asks for it.
        if (instance.outer.needGlobalCallback) {
            CallBackUtil.onGlobalLoginFail(flag, msg);
        }
    }
}
