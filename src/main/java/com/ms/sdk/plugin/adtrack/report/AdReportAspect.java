/*
 * Wraps each method annotated with AdReport so that, after the method returns normally, its
 * annotation's eventId, eventParam and eventParamValue are passed to DLogHelper.report and logged.
 * Woven code reaches the advice through the single static instance returned by aspectOf.
 */
package com.ms.sdk.plugin.adtrack.report;

import com.ms.sdk.base.log.MSLog;

import obfuse.NPStringFog;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class AdReportAspect {
    private static final String TAG = "";
    private static final AdReportAspect ajc$perSingletonInstance = new AdReportAspect();

    /** The aspect's single instance, as the woven calls use it */
    public static AdReportAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    @Pointcut("execution(@AdReport * *(..))")//方法切入点
    public void executionAdReport() {
    }

    @Around("executionAdReport()")
    public Object report(ProceedingJoinPoint p) throws Throwable {

        // The original method runs first. If it throws, the exception propagates from proceed and
        // no report is sent.
        Object result = p.proceed();//执行原方法
        MethodSignature methodSignature = (MethodSignature) p.getSignature();
        AdReport annotation = methodSignature.getMethod().getAnnotation(AdReport.class);
        // A missing annotation only logs a warning. The original result is still returned.
        if(annotation == null){
            MSLog.w(NPStringFog.decode(""),"");
        }else{
            DLogHelper.report(annotation.eventId(),annotation.eventParam(),annotation.eventParamValue(),NPStringFog.decode(""));
            MSLog.i(NPStringFog.decode(""),NPStringFog.decode("")+annotation.eventId()+NPStringFog.decode("")+annotation.eventParam()+NPStringFog.decode("")+annotation.eventParamValue());
        }
        return result;//返回方法返回值
    }
}
