/*
 * Wraps each method annotated with OsLoginReport so that one login event is sent through
 * DlogReport before the method runs, and its result is returned. The annotation supplies the event
 * id, parameter, value and extra string. eventParam is compared against three decoded constants to
 * decide how much of the event comes from the call's arguments. An unmatched parameter is reported
 * straight from the annotation values. A missing annotation runs the method without reporting.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.oslogin;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class OsLoginReportAspectJ {

    private static final String TAG = "oversea-OsLoginReportAspectJ";

    @Pointcut("execution(@OsLoginReport * *(..))")
    public void executionLoginReport() {
    }

    @Around("executionLoginReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        OsLoginReport loginReport = methodSignature.getMethod().getAnnotation(OsLoginReport.class);
        if (loginReport == null) {
            MSLog.w(NPStringFog.decode(""), "reportLoginRequest: loginReport\u4e3a\u7a7a???");
            return joinPoint.proceed();
        }

        String eventId = loginReport.eventId();
        String eventParam = loginReport.eventParam();
        String eventParamValue = loginReport.eventParamValue();
        String extraStr = loginReport.extraStr();

        // The first branch applies only when eventParamValue is null or empty. The first argument,
        // lower-cased, becomes the reported value, and the extra string is a decoded constant
        // rather than the annotation's extraStr.
        if (NPStringFog.decode("").equals(eventParam) && TextUtils.isEmpty(eventParamValue)) {
            // 请求登录
            Object[] args = joinPoint.getArgs();
            // Each matched branch needs at least one argument. With none, it logs an error and
            // runs the method without reporting.
            if (args.length == 0) {
                MSLog.e(NPStringFog.decode(""), "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
                return joinPoint.proceed();
            }
            String eventValue = (String) args[0];
            MSLog.i(NPStringFog.decode(""), "reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
            DlogReport.report(eventId, eventParam, eventValue.toLowerCase(), NPStringFog.decode(""));
        } else if (NPStringFog.decode("").equals(eventParam)) {
            // 登录结果
            Object[] args = joinPoint.getArgs();
            if (args.length == 0) {
                MSLog.e(NPStringFog.decode(""), "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
                return joinPoint.proceed();
            }
            String eventValue = (String) args[0];
            MSLog.i(NPStringFog.decode(""), "reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
            // Here the first argument is reported unchanged, alongside the annotation's extraStr.
            DlogReport.report(eventId, eventParam, eventValue, extraStr);
        } else if (NPStringFog.decode("").equals(eventParam)) {
            Object[] args = joinPoint.getArgs();
            if (args.length == 0) {
                MSLog.e(NPStringFog.decode(""), "\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
                return joinPoint.proceed();
            }
            String eventValue = (String) args[0];
            // If the first argument equals a decoded constant, this branch skips reporting and
            // just runs the method.
            if (NPStringFog.decode("").equals(eventValue)) {
                return joinPoint.proceed();
            }

            // In this branch the extra value comes from the fourth argument instead of the
            // annotation's extraStr. Annotated methods reaching it therefore take at least four
            // arguments, with a String in that slot.
            String extraValue = (String) args[3];
            MSLog.i(NPStringFog.decode(""), "reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
            DlogReport.report(eventId, eventParam, eventValue, extraValue);
        } else {
            MSLog.i(NPStringFog.decode(""), "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
            DlogReport.report(eventId, eventParam, eventParamValue,
                    extraStr);
        }
        // Every reporting branch falls through to here, so the method runs only after its event
        // has been sent.
        return joinPoint.proceed();
    }

    // 织入代码通过 aspectOf() 取得切面的单例
    private static final OsLoginReportAspectJ ajc$perSingletonInstance = new OsLoginReportAspectJ();

    public static OsLoginReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }
}
