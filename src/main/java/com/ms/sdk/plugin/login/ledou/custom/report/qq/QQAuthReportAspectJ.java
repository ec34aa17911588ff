/*
 * Wraps each method annotated with QQAuthReport so that the annotation's event is sent through
 * DlogReport before the method runs, and its result is returned. For one pairing of decoded event
 * id and parameter, the extra string is replaced by the second call argument when eventParamValue
 * also matches a decoded constant.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.qq;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class QQAuthReportAspectJ {

    private static final String TAG = "";
    private static final String EVENT_PARAM_AUTH_CALLBACK = "";
    private static final String EVENT_LOGIN = "";


    @Pointcut("execution(@QQAuthReport * *(..))")
    public void executionQQAuthReport() {
    }

    @Around("executionQQAuthReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        QQAuthReport qqAuthReport = methodSignature.getMethod().getAnnotation(QQAuthReport.class);
        // Without the annotation, the method simply runs and nothing is reported.
        if (qqAuthReport == null) {
            MSLog.w(NPStringFog.decode(""), "");
            return joinPoint.proceed();
        }
        String eventId = qqAuthReport.eventId();
        String eventParam = qqAuthReport.eventParam();
        String eventParamValue = qqAuthReport.eventParamValue();
        String extraStr = qqAuthReport.extraStr();

        // Only this combination reads the call arguments. Every other event is reported purely
        // from the annotation values.
        if (NPStringFog.decode("").equals(eventId) && NPStringFog.decode("").equals(eventParam)) {
            Object[] args = joinPoint.getArgs();
            if (NPStringFog.decode("").equals(eventParamValue)) {
                // String.valueOf turns a null second argument into the text "null" instead of
                // failing. The method must take at least two arguments for this index to exist.
                extraStr = String.valueOf(args[1]);
            }
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + eventId + NPStringFog.decode("") + eventParam + NPStringFog.decode("") + eventParamValue + NPStringFog.decode("") + extraStr);
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        return joinPoint.proceed();
    }

    // 织入代码通过 aspectOf() 取得切面的单例
    private static final QQAuthReportAspectJ ajc$perSingletonInstance = new QQAuthReportAspectJ();

    public static QQAuthReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }
}
