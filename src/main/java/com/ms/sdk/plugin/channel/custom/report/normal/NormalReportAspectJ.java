/*
 * AspectJ around-advice for methods annotated with @NormalReport. It reports a dlog event through
 * DlogReport, then runs the intercepted method and returns its result. Two eventParam values get a
 * JSON payload made of the annotation's extraStr plus the first argument when that argument is a
 * String. A first argument of type NormalInfo supplies its own event fields. In every other case
 * the report uses only the annotation's fields.
 */
package com.ms.sdk.plugin.channel.custom.report.normal;

import android.text.TextUtils;

import com.google.gson.JsonObject;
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
 * 正常数据上报AspectJ<br>
 * 1、执行execution(@NormalReport * *(..))-在有NormalReport注解时执行此方法<br>
 * 2、带有@Aspect注解，被总管为一个AspectJ类<br>
 */
@Aspect
public class NormalReportAspectJ {

    private static final String TAG = "MS-SDK:BindReportAspectJ";

    /**
     * executionNormalReport<br>
     */
    @Pointcut("execution(@NormalReport * *(..))")
    public void executionNormalReport() {
    }

    /**
     * 用户登录正常数据上报
     *
     * @param proceedingJoinPoint ProceedingJoinPoint
     * @return result
     * @throws Throwable t
     */
    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "report: ");
        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        NormalReport normalReport = method.getAnnotation(NormalReport.class);

        if (normalReport == null) {
            MSLog.w(NPStringFog.decode(""), "report: normalReport为空???");
            return proceedingJoinPoint.proceed();
        }

        Object[] annotationParam = proceedingJoinPoint.getArgs();
        String eventParam = normalReport.eventParam();
        // Reporting errors in this branch are logged and swallowed, so the intercepted method
        // still runs; proceed sits outside the try, so its own exceptions reach the caller.
        if (NPStringFog.decode("").equals(eventParam) || NPStringFog.decode("").equals(eventParam)) {
            try {
                MSLog.i(NPStringFog.decode(""), "report: 支出失败和取消的 数据上报");
                JsonObject reportJsonObject = new JsonObject();
                reportJsonObject.addProperty(NPStringFog.decode(""), normalReport.extraStr());
                // The String argument is added only when it is present and of that type; otherwise
                // the payload carries the extraStr property alone.
                if (annotationParam != null && annotationParam.length > 0 && annotationParam[0] instanceof String) {
                    reportJsonObject.addProperty(NPStringFog.decode(""), (String) annotationParam[0]);

                }
                DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), reportJsonObject.toString());
            } catch (Exception e) {
                MSLog.e(NPStringFog.decode(""), "report: ", e);
            }
            return proceedingJoinPoint.proceed();
        }
        //标准上报模式
        //不做过多特殊和区分
        if (annotationParam.length == 0) {
            MSLog.i(NPStringFog.decode(""), "通用数据埋点,参数数量为0");
        } else {
            // Set to true right before each proceed inside the try. While it is false, a caught
            // exception came from NormalInfo handling or DlogReport.
            boolean proceeded = false;
            try {
                if (annotationParam[0] instanceof NormalInfo) {
                    NormalInfo normalInfo = (NormalInfo) annotationParam[0];
                    // A NormalInfo with an empty eventId skips reporting entirely, including the
                    // annotation-based report below.
                    if (TextUtils.isEmpty(normalInfo.eventId)) {
                        MSLog.i(NPStringFog.decode(""), "通用数据埋点: eventId为空");
                        proceeded = true;
                        return proceedingJoinPoint.proceed();
                    }
                    // The NormalInfo fields replace the annotation's fields, so the annotation
                    // values are not reported for this call.
                    DlogReport.report(normalInfo.eventId, normalInfo.eventParam, normalInfo.eventParamValue, normalInfo.eventExtValue);
                    MSLog.i(NPStringFog.decode(""), "通用数据埋点 - 数据上报");
                    proceeded = true;
                    return proceedingJoinPoint.proceed();
                }
            } catch (Exception e) {
                // 原方法自己抛出的异常交给调用方,不再执行第二次
                if (proceeded) {
                    // The catch sees only Exception subclasses, so an Error or other Throwable
                    // from proceed leaves the method directly.
                    throw e;
                }
                // After a reporting failure, execution continues to the generic report, so the
                // annotation's event is still sent.
                MSLog.w(NPStringFog.decode(""), "通用数据埋点, e：", e);
            }
        }
        MSLog.i(NPStringFog.decode(""), "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        return proceedingJoinPoint.proceed();
    }

}
