/*
 * Wraps each method annotated with NormalReport so that one analytics event is sent through
 * DlogReport before the method runs, and the method's result is returned unchanged. If the first
 * argument is a NormalInfo, its fields supply the event. Otherwise the annotation's own eventId,
 * eventParam, eventParamValue and extraStr are used. On every path the intercepted method runs at
 * most once.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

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
public class NormalReportAspectJ {

    private static final String TAG = "d5g-BindReportAspectJ";

    @Pointcut("execution(@NormalReport * *(..))")
    public void executionNormalReport() {
    }

    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(NPStringFog.decode(""), "report: ");
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // The annotation is read from the reflected method. If it is null, the method runs and no
        // event is sent.
        NormalReport normalReport = methodSignature.getMethod().getAnnotation(NormalReport.class);
        if (normalReport == null) {
            MSLog.w(NPStringFog.decode(""), "report: normalReport\u4e3a\u7a7a???");
            return joinPoint.proceed();
        }

        Object[] args = joinPoint.getArgs();
        if (args.length == 0) {
            MSLog.i(NPStringFog.decode(""), "\u901a\u7528\u6570\u636e\u57cb\u70b9,\u53c2\u6570\u6570\u91cf\u4e3a0");
        } else {
            // This flag is set just before each proceed inside the try. The catch uses it to tell
            // a failure of the intercepted method, which is rethrown, from a failure while
            // reporting.
            boolean proceeded = false;
            try {
                if (args[0] instanceof NormalInfo) {
                    NormalInfo normalInfo = (NormalInfo) args[0];
                    // A NormalInfo whose eventId is null or empty sends no event at all, not even
                    // the annotation fallback.
                    if (TextUtils.isEmpty(normalInfo.eventId)) {
                        MSLog.i(NPStringFog.decode(""), "\u901a\u7528\u6570\u636e\u57cb\u70b9: eventId\u4e3a\u7a7a");
                        proceeded = true;
                        return joinPoint.proceed();
                    }
                    DlogReport.report(normalInfo.eventId, normalInfo.eventParam,
                            normalInfo.eventParamValue, normalInfo.eventExtValue);
                    MSLog.i(NPStringFog.decode(""), "\u901a\u7528\u6570\u636e\u57cb\u70b9 - \u6570\u636e\u4e0a\u62a5");
                    proceeded = true;
                    return joinPoint.proceed();
                }
            } catch (Exception e) {
                // 原方法自己抛出的异常交给调用方,不再执行第二次
                if (proceeded) {
                    throw e;
                }
                // This is reached only when NormalInfo reporting failed before proceed. Execution
                // then falls through, so the annotation values are reported instead and the method
                // runs once.
                MSLog.w(NPStringFog.decode(""), "\u901a\u7528\u6570\u636e\u57cb\u70b9, e\uff1a", e);
            }
        }

        MSLog.i(NPStringFog.decode(""), "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(),
                normalReport.eventParamValue(), normalReport.extraStr());
        return joinPoint.proceed();
    }

    // 织入代码通过 aspectOf() 取得切面的单例
    private static final NormalReportAspectJ ajc$perSingletonInstance = new NormalReportAspectJ();

    public static NormalReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }
}
