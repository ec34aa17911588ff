/*
 * Reports an event through DlogReport before each execution of a method annotated with
 * PolicyReport, then lets that method run. As an AspectJ around-advice, it is used through the
 * single instance that aspectOf returns. For one specific eventId and eventParam pair, the
 * reported value comes from the method's first argument. Otherwise, or if reading that argument
 * fails, the annotation's own eventParamValue is reported.
 */
package com.ms.sdk.plugin.policy.report.normal;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.policy.report.DlogReport;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PolicyReportAspectJ {
    private static final String TAG = "";
    private static final PolicyReportAspectJ ajc$perSingletonInstance = new PolicyReportAspectJ();

    /** The aspect's single instance, as the woven calls use it */
    public static PolicyReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * The pointcut named here is the executionPolicyReport method at the end of the class.
     */
    @Around("executionPolicyReport()")
    public Object report(final ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "");
        //通过连接点对象,拿到方法签名
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        PolicyReport annotation = signature.getMethod().getAnnotation(PolicyReport.class);
        // Without a readable annotation the method runs with no report.
        if (annotation == null) {
            MSLog.w(NPStringFog.decode(""), "");
            return joinPoint.proceed();
        }
        Object[] args = joinPoint.getArgs();
        String val;
        // proceeded records that the target has begun running, so an exception thrown from it
        // reaches the caller instead of causing a second report and a second run.
        boolean proceeded = false;
        try {
            //eventId和eventParam匹配时,取第一个参数作为上报值
            if (annotation.eventId().equalsIgnoreCase(NPStringFog.decode("")) && annotation.eventParam().equalsIgnoreCase(NPStringFog.decode(""))) {
                //第一个参数不是String时抛出异常,改为上报注解中的值
                val = (String) args[0];
                MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + val);
                DlogReport.report(annotation.eventId(), annotation.eventParam(), val, annotation.extraStr());
                proceeded = true;
                return joinPoint.proceed();//放行
            }
        } catch (Exception e) {
            // 原方法自己抛出的异常交给调用方,不再执行第二次
            if (proceeded) {
                throw e;
            }
            MSLog.w(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }

        DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());

        return joinPoint.proceed();//放行
    }

    /**
     * Matches execution of any method carrying the annotation, whatever its name, return type or
     * parameters.
     */
    @Pointcut("execution(@PolicyReport * *(..))")
    public void executionPolicyReport() {
    }
}
