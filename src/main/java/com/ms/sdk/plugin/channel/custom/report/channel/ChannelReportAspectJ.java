/*
 * AspectJ around-advice for methods annotated with @ChannelReport. It sends a dlog event chosen by
 * the annotation's eventId and then runs the intercepted method, returning its result unchanged.
 * Each path that returns does so through a single proceed call made after any report. The static
 * instance and aspectOf supply the object that the woven code calls into.
 */
package com.ms.sdk.plugin.channel.custom.report.channel;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.channel.custom.report.DlogReport;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 渠道 号 数据上报AspectJ<br>
 * 1、执行execution(@ChannelReport * *(..)) -在有ChannelReport注解时执行此方法。<br>
 * 2、带有@Aspect注解，被总管为一个AspectJ类<br>
 */
@Aspect
public class ChannelReportAspectJ {

    private static final String TAG = "";
    private static final ChannelReportAspectJ ajc$perSingletonInstance = new ChannelReportAspectJ();

    /** The aspect's single instance, as the woven calls use it */
    public static ChannelReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * executionLoginReport<br>
     */
    @Pointcut("execution(@ChannelReport * *(..))")
    public void executionLoginReport() {
    }

    /**
     * 用户登录 渠道 号数据上报
     */
    @Around("executionLoginReport()")
    public Object report(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "");
        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        ChannelReport report = method.getAnnotation(ChannelReport.class);

        // Without the annotation, no report is sent and the method runs as is.
        if (report == null) {
            MSLog.w(NPStringFog.decode(""), "");
            return proceedingJoinPoint.proceed();
        }

        // For this event id the report is fixed and does not depend on the method's arguments.
        if (NPStringFog.decode("").equals(report.eventId())) {
            MSLog.d(NPStringFog.decode(""), "");
            DlogReport.report(NPStringFog.decode(""), "", NPStringFog.decode(""), "");
            return proceedingJoinPoint.proceed();
        }

        if (NPStringFog.decode("").equals(report.eventId())) {
            // This event expects the intercepted method's first argument to be a Boolean, which
            // picks which of two values is reported. With no arguments this throws
            // ArrayIndexOutOfBoundsException, with a non-Boolean argument ClassCastException, and
            // with null a NullPointerException on unboxing, all before proceed runs.
            Boolean bResult = (Boolean) proceedingJoinPoint.getArgs()[0];
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + (bResult ? NPStringFog.decode("") : NPStringFog.decode("")) + NPStringFog.decode(""));
            DlogReport.report(NPStringFog.decode(""), "", bResult ? NPStringFog.decode("") : NPStringFog.decode(""), "");
            return proceedingJoinPoint.proceed();
        }

        // Any other event id is passed through without a report.
        return proceedingJoinPoint.proceed();
    }

}
