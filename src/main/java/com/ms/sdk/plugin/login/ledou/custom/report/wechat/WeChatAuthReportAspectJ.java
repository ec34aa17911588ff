/*
 * Sends a DlogReport event for each execution of a method tagged WeChatAuthReport, then runs the
 * method. Values come from the annotation, except that for certain event ids with a particular
 * parameter and value the extra string is taken from the method's second argument. Reporting
 * happens before the method body, and its exceptions are not caught, so they keep the method from
 * running.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class WeChatAuthReportAspectJ {

    private static final String TAG = "";

    private static final String EVENT_WECHAT_AUTH = "";

    private static final String EVENT_PARAM_AUTH_CALLBACK = "";

    private static final String EVENT_LOGIN = "";

    /**
     * Matches execution of any method carrying WeChatAuthReport, with any return type or
     * arguments.
     */
    @Pointcut("execution(@WeChatAuthReport * *(..))")
    public void executionWeChatAuthReport() {

    }

    @Around("executionWeChatAuthReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {

        MSLog.i(NPStringFog.decode(""), "");

        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        WeChatAuthReport dlogReport = method.getAnnotation(WeChatAuthReport.class);

        if (dlogReport == null) {

            MSLog.w(NPStringFog.decode(""), "");

            return joinPoint.proceed();
        }
        String eventId = dlogReport.eventId();
        String eventParam = dlogReport.eventParam();
        String eventParamValue = dlogReport.eventParamValue();
        String extraStr = dlogReport.extraStr();

        // Both must hold: the event id equals one of two fixed values, and the parameter equals a
        // fixed value.
        if ((NPStringFog.decode("").equals(eventId)
                || NPStringFog.decode("").equals(eventId))
                && NPStringFog.decode("").equals(eventParam)) {

            Object[] args = joinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                // Needs at least two arguments; with fewer, the index exception escapes before
                // proceed. A null argument becomes the string "null" through String.valueOf.
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i(NPStringFog.decode(""), "");

            // Sends the same values as the locals, since extraStr is replaced only in the other
            // branch.
            DlogReport.report(dlogReport.eventId(), dlogReport.eventParam(), dlogReport.eventParamValue(), dlogReport.extraStr());
        }

        // Logs the locals, so a replaced extraStr appears here.
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        return joinPoint.proceed();

    }

    // 织入代码通过 aspectOf() 取得切面的单例
    private static final WeChatAuthReportAspectJ ajc$perSingletonInstance = new WeChatAuthReportAspectJ();

    /**
     * Returns the instance created when the class loads, so every woven call site shares one
     * aspect.
     */
    public static WeChatAuthReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }
}
