/*
 * Wraps every method marked with the JHPayReport annotation: before the method runs, one report
 * goes out through DlogReport using the annotation's values, and then the method proceeds and its
 * result is returned unchanged. When the annotation's eventParam matches one given value, the
 * reported value is read from a query parameter of the method's second argument, taken as a Uri,
 * instead of from the annotation. aspectOf hands the woven calls a single static instance.
 */
package com.ms.sdk.plugin.payment.ledou.custom.report.pay;

import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.custom.report.DlogReport;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * <pre>
 *     desc   : 数据上报类
 * </pre>
 */
@Aspect
public class JHPayReportAspectJ {


    private static final String TAG = "d5g-JHPayReportAspectJ";
    private static final JHPayReportAspectJ ajc$perSingletonInstance = new JHPayReportAspectJ();

    /** The aspect's single instance, as the woven calls use it */
    public static JHPayReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    private ConcurrentHashMap<JHPayLogTypeEnum, JHPayAction> actionMap = new ConcurrentHashMap<>();


/****************************************** 上报方法 **********************************************/

    /**
     * 切点
     * 所有被@JHPayReport标记的函数的执行
     */
    @Pointcut("execution(@JHPayReport * *(..))")
    public void executionJHPayReport() {
    }


    /**
     * 环绕所有被@JHPayReport注解的函数，执行前先上报
     *
     * @param joinPoint
     * @return 返回值不改变
     * @throws Throwable
     */
    @Around("executionJHPayReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {

        MSLog.i(NPStringFog.decode(""), "report: ");

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();

        Method method = methodSignature.getMethod();

        JHPayReport jhPayReport = method.getAnnotation(JHPayReport.class);


        if (jhPayReport == null) {
            MSLog.w(NPStringFog.decode(""), "report: jhPayReport为空???");
            // With no annotation nothing is reported, but the method still runs.
            return joinPoint.proceed();
        }

        Object[] objs = joinPoint.getArgs();



        boolean proceeded = false;
        try {

            // This branch needs at least two arguments, the second a Uri; with one argument
            // objs[1] throws, the catch logs a warning, the annotation value is reported below and
            // the method runs once.
            if (jhPayReport.eventParam().equalsIgnoreCase(NPStringFog.decode(""))) {

                Uri uri = (Uri) objs[1];
                String payType = uri.getQueryParameter(NPStringFog.decode(""));
                DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), payType, jhPayReport.extraStr());

                // Set just before proceeding, so the catch can tell a failure in the report step
                // from one thrown by the method itself.
                proceeded = true;
                return joinPoint.proceed();
            }
        } catch (Exception e) {
            // 原方法自己抛出的异常交给调用方,不再执行第二次
            if (proceeded) {
                throw e;
            }
            MSLog.w(NPStringFog.decode(""), "report: jhPayReport为空???");
        }


        // Reached when eventParam does not match or the Uri branch failed before proceeding; the
        // value reported is the annotation's own eventParamValue.
        DlogReport.report(jhPayReport.eventId(), jhPayReport.eventParam(), jhPayReport.eventParamValue(), jhPayReport.extraStr());




        return joinPoint.proceed();
    }


}
