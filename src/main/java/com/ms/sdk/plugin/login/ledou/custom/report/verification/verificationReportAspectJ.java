/*
 * Times a verification flow by intercepting methods tagged VerificationReport and sending
 * DlogReport events before letting each method run. The annotation's eventParam picks a branch.
 * One branch starts a flow: it reads a NormalTask argument, chooses a verification type and pushes
 * a VerificationInfo holding the start time. The other branches peek at the top entry and report
 * elapsed milliseconds or a status-dependent outcome. The shared stack is the only link between
 * calls, so a starting call must come first, and failures inside a branch are logged without
 * stopping the advised method.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.verification;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import java.lang.reflect.Method;
import java.util.Stack;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class verificationReportAspectJ {

    private static final String TAG = "";

    /**
     * Holds one entry per started flow; the other branches read only the top entry, so the most
     * recently started flow is the one being timed. It is a plain instance field, not kept per
     * thread.
     */
    private Stack<VerificationInfo> verificationInfoStack = new Stack<>();

    /**
     * Matches execution of any method carrying VerificationReport, whatever its return type or
     * arguments.
     */
    @Pointcut("execution(@VerificationReport * *(..))")
    public void executionVerificationReport() {

    }

    @Around("executionVerificationReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "");
        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        VerificationReport verificationReport = method.getAnnotation(VerificationReport.class);
        // If the annotation is not found on the resolved method, the call runs with no report.
        if (verificationReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            return joinPoint.proceed();
        }
        Object[] args = joinPoint.getArgs();
        // Each branch compares eventParam against a fixed value; a non-empty eventParam that
        // matches none of them falls through to the final proceed.
        if (NPStringFog.decode("").equals(verificationReport.eventParam())) {
            try {
                MSLog.i(NPStringFog.decode(""), "");
                // peek throws EmptyStackException when no flow was started; the catch logs it and
                // the call still proceeds unreported.
                VerificationInfo verificationInfo = verificationInfoStack.peek();
                //上报
                long currentTimeMillis = System.currentTimeMillis();
                // With a stored time of 1000 and a current time of 4500, interval is 3500 and is
                // sent as the string "3500".
                long interval = currentTimeMillis - verificationInfo.requestTime;
                JsonObject customJsonObject = new JsonObject();
                customJsonObject.addProperty(NPStringFog.decode(""), String.valueOf(interval));
                DlogReport.report(verificationReport.eventId(), verificationReport.eventParam(),
                        verificationInfo.verificationType, customJsonObject.toString());
                // Resetting requestTime makes the next measurement start from this point; pushing
                // the peeked object again adds a second reference to the same entry, so the top is
                // unchanged.
                verificationInfo.requestTime = currentTimeMillis;
                verificationInfoStack.push(verificationInfo);
            } catch (Exception e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
            return joinPoint.proceed();
        } else if (NPStringFog.decode("").equals(verificationReport.eventParam())) {
            try {
                MSLog.i(NPStringFog.decode(""), "");
                // Needs a NormalTask as first argument; a different type or an empty argument
                // array throws, and the flow is then not started.
                NormalTask vNormalTask = (NormalTask)args[0];
                VerificationInfo verificationInfo = new VerificationInfo();
                verificationInfo.requestTime = System.currentTimeMillis();

                // Later checks overwrite earlier ones: a matching phone type replaces the type set
                // for code 10, and among the phone-type checks the last match wins; with no match
                // the type stays as constructed.
                if (10 == vNormalTask.getCode()){
                    verificationInfo.verificationType = NPStringFog.decode("");
                }

                if ( (NPStringFog.decode("").equals(vNormalTask.getPhoneType()))
                        || NPStringFog.decode("").equals(vNormalTask.getPhoneType())
                ){
                    verificationInfo.verificationType = NPStringFog.decode("");
                }
                if (NPStringFog.decode("").equals(vNormalTask.getPhoneType())){
                    verificationInfo.verificationType = NPStringFog.decode("");
                }
                if (NPStringFog.decode("").equals(vNormalTask.getPhoneType())){
                    verificationInfo.verificationType = NPStringFog.decode("");
                }
                if (NPStringFog.decode("").equals(vNormalTask.getPhoneType())){
                    verificationInfo.verificationType = NPStringFog.decode("");
                }
                if (NPStringFog.decode("").equals(vNormalTask.getPhoneType())){
                    verificationInfo.verificationType = NPStringFog.decode("");
                }

                // Pushing before reporting means a failure inside DlogReport.report still leaves
                // the flow started.
                verificationInfoStack.push(verificationInfo);

                // No custom JSON, since there is no earlier time to measure from.
                DlogReport.report(verificationReport.eventId(), verificationReport.eventParam(),
                        verificationInfo.verificationType, null);
            } catch (Exception e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
            return joinPoint.proceed();
        } else if (NPStringFog.decode("").equals(verificationReport.eventParam())) {
            try {

                MSLog.i(NPStringFog.decode(""), "");
                VerificationInfo verificationInfo = verificationInfoStack.peek();

                JsonObject customJsonObject = new JsonObject();
                // Unlike the first timing branch, this one neither resets requestTime nor touches
                // the stack, so repeated calls keep measuring from the last reset.
                customJsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() -
                        verificationInfo.requestTime));
                DlogReport.report(verificationReport.eventId(), verificationReport.eventParam(),
                        verificationInfo.verificationType, customJsonObject.toString());
            } catch (Exception e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
            return joinPoint.proceed();
        }
        else if (TextUtils.isEmpty(verificationReport.eventParam())){

            try {

                MSLog.i(NPStringFog.decode(""), "");
                VerificationInfo verificationInfo = verificationInfoStack.peek();
                // the first argument carries the result status code
                int status = (int)args[0];
                MSLog.i(NPStringFog.decode(""), NPStringFog.decode("")
                        + status);
                JsonObject customJsonObject = new JsonObject();
                customJsonObject.addProperty(NPStringFog.decode(""), String.valueOf(System.currentTimeMillis() -
                        verificationInfo.requestTime));
                // Only statuses 2013 and 2012 report, each under its own parameter; any other
                // status is logged and reports nothing, though the elapsed time is still computed.
                if (2013 == status){

                    DlogReport.report(verificationReport.eventId(), NPStringFog.decode(""),
                            verificationInfo.verificationType, customJsonObject.toString());
                }
                if (2012 == status){

                    DlogReport.report(verificationReport.eventId(), NPStringFog.decode(""),
                            verificationInfo.verificationType, customJsonObject.toString());
                }
            } catch (Exception e) {
                MSLog.e(NPStringFog.decode(""), "", e);
            }
            return joinPoint.proceed();

        }
        // Reached only when eventParam is non-empty and matches no branch.
        return joinPoint.proceed();
    }
}
