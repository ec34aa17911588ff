/*
 * Wraps every method annotated with PayReport: it measures how long a payment stage takes between
 * a start node and an end node, and it sends events through DlogReport. A start annotation
 * (eventParam set, eventParamValue empty) stores a PayReportBean under its stage enum in a map
 * shared by all calls on this aspect instance. A later end annotation for the same stage reads
 * that bean, computes the elapsed milliseconds, adds an order count or error text, and reports.
 * Any other annotation, or a stage lookup that fails, falls through to a plain report of the
 * annotation's own fields.
 */
package com.ms.sdk.plugin.payment.report.pay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.payment.report.DlogReport;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class PayReportAspectJ {

    private static final String TAG = "";

    /**
     * Holds one start record per stage. A new start of the same stage replaces the old one, and
     * this class never removes entries, so a repeated end measures from the latest start.
     */
    private ConcurrentHashMap<PayLogTypeEnum, PayReportBean> payReportBeanMap = new ConcurrentHashMap<>();

    /**
     * Matches the execution of any method that carries the PayReport annotation.
     */
    @Pointcut("execution(@PayReport * *(..))")
    public void executionPayReport() {
    }

    /**
     * 节点上报：
     * 1. eventParam不为空 + eventParamValue为空：标识埋点节点开始
     * 2. eventParam不为空 + eventParamValue不为空：标识埋点节点结束，计算耗时
     * <p>
     * 其他上报时机：
     * 0. 其他DlogEventIdEnum：非支付成功等埋点信息不需要统计时长
     * <p>
     * <p>
     * 支付埋点有两种eventParam的名字：eventParam和eventParamValue
     * eventParam：一般用作区分支付阶段
     * eventParamValue：1. 一般用于记录数据
     * 2. 在开头结尾需要记录时长时，用作始末的标识
     */
    @Around("executionPayReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        // 获取被注解的方法
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();

        PayReport annotation = method.getAnnotation(PayReport.class);
        // Without the annotation there is nothing to report, so the original method runs
        // unchanged.
        if (annotation == null) {
            MSLog.e(NPStringFog.decode(""), "");
            return joinPoint.proceed();
        }
        Object[] args = joinPoint.getArgs();
        // Set just before each proceed, so the catch blocks can tell an exception thrown by the
        // original method (rethrown) from one thrown by the aspect's own lookup (logged, then the
        // generic report runs). Without it the original method could run a second time.
        boolean proceeded = false;

        // 开始埋点判断
        if (NPStringFog.decode("").equals(annotation.eventId()) && !TextUtils.isEmpty(annotation.eventParam())
                && TextUtils.isEmpty(annotation.eventParamValue())) {
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                MSLog.i(NPStringFog.decode(""), "");
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                MSLog.i(NPStringFog.decode(""), "");
            }
            if (NPStringFog.decode("").equals(annotation.eventParam())) {
                MSLog.i(NPStringFog.decode(""), "");
            }
            try {
                // 初始化
                PayReportBean payReportBean = new PayReportBean(annotation);

                // 首先获取到当前的eventParam所对应的耗时阶段
                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(annotation.eventParam());
                // fromString gives null for an unknown stage. Throwing here reaches the catch
                // while proceeded is still false, so the generic report below still runs.
                if (payLogTypeEnum == null) {
                    throw new IllegalArgumentException(NPStringFog.decode(""));
                }

                // For the two activity stages, the annotated method's first argument must be a
                // Postcard. Its parameter value, when not empty, is kept in the bean and reported
                // later as the value at the end node.
                switch (payLogTypeEnum) {
                    case STARTACTIVITY:
                    case PAYMENT_ACTIVITY_DIALOG:
                        // 记录订单信息
                        String eventParamValue = (String) ((Postcard) args[0]).getParameter(NPStringFog.decode(""));
                        if (!TextUtils.isEmpty(eventParamValue)) {
                            payReportBean.setEventParamValue(eventParamValue);
                        }
                        break;
                    case LOG_QUERY_ORDER:
                    default:
                        break;
                }
                // 存一份开始的时间
                payReportBeanMap.put(payLogTypeEnum, payReportBean);

                proceeded = true;
                return joinPoint.proceed();
            } catch (IllegalArgumentException e) {
                // 原方法自己抛出的异常交给调用方,不再执行第二次
                if (proceeded) {
                    // The original method has already run, so its own exception goes back to the
                    // caller.
                    throw e;
                }
                // 未知的节点类型
                MSLog.i(NPStringFog.decode(""), "");
            }

        }
        // eventParam不为空 + eventParamValue也不为空
        else if (NPStringFog.decode("").equals(annotation.eventId()) && !TextUtils.isEmpty(annotation.eventParam())
                && !TextUtils.isEmpty(annotation.eventParamValue())) {
            try {
                JsonObject jsonObject = new JsonObject();
                // 首先获取到当前的eventParam所对应的耗时阶段
                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(annotation.eventParam());
                if (payLogTypeEnum == null) {
                    throw new IllegalArgumentException(NPStringFog.decode(""));
                }

                if (NPStringFog.decode("").equals(annotation.eventParam())) {
                    MSLog.i(NPStringFog.decode(""), "");
                }
                if (NPStringFog.decode("").equals(annotation.eventParam())) {
                    MSLog.i(NPStringFog.decode(""), "");
                }
                if (NPStringFog.decode("").equals(annotation.eventParam())) {
                    MSLog.i(NPStringFog.decode(""), "");
                }
                // 看看有没有被存有开始时间
                PayReportBean payReportBean = payReportBeanMap.get(payLogTypeEnum);
                // An end with no stored start is not reported; the original method just runs.
                if (payReportBean == null) {
                    MSLog.e(NPStringFog.decode(""), "");
                    proceeded = true;
                    return joinPoint.proceed();
                }
                // 记录耗时
                long consumeTime = System.currentTimeMillis() - payReportBean.getStartTime();
                // Elapsed time is the current time minus the stored start time, e.g. a start at
                // 1000 and now 1250 gives "250".
                jsonObject.addProperty(NPStringFog.decode(""), String.valueOf(consumeTime));

                // 根据不同的eventParamValue要做不同处理
                if (NPStringFog.decode("").equals(annotation.eventParamValue())) {
                    MSLog.i(NPStringFog.decode(""), "");
                    // 查询订单数
                    String decryptedString = MsRsaUtil.decrypt((String) args[0]);
                    OrderQueryResult orderQueryResult = new Gson().fromJson(decryptedString, OrderQueryResult.class);
                    // The first argument is decrypted with MsRsaUtil and parsed as
                    // OrderQueryResult, and the size of its response list becomes the reported
                    // value, e.g. 3 orders give "3". A null response throws a
                    // NullPointerException, which the outer catch logs before the generic report
                    // runs.
                    payReportBean.setEventParamValue(Integer.toString(orderQueryResult.response.size()));
                } else if (NPStringFog.decode("").equals(annotation.eventParamValue())
                        || NPStringFog.decode("").equals(annotation.eventParamValue())
                        || NPStringFog.decode("").equals(annotation.eventParamValue())) {
                    MSLog.i(NPStringFog.decode(""), "");
                    // 出错的情况，记录错误原因
                    try {
                        // 错误是字符串
                        String errorString = (String) args[1];
                        // The second argument is taken as the error text. A missing or non-String
                        // argument is caught just below, and the report still goes out without it.
                        jsonObject.addProperty(NPStringFog.decode(""), errorString);
                    } catch (Exception exception) {
                        // 封装错误信息失败不影响主流程
                        MSLog.e(NPStringFog.decode(""), "", exception);
                    }

                } else {
                    MSLog.i(NPStringFog.decode(""), "");
                }

                // 进行上报
                DlogReport.report(annotation.eventId(), annotation.eventParamValue(), payReportBean.getEventParamValue(), jsonObject.toString());
                // At the end node the annotation's eventParamValue fills the eventParam slot, the
                // stored or counted value fills the value slot, and the JSON of elapsed time and
                // error text is the extra field.
                proceeded = true;
                return joinPoint.proceed();
            } catch (IllegalArgumentException e) {
                // 原方法自己抛出的异常交给调用方,不再执行第二次
                if (proceeded) {
                    throw e;
                }
                // 未知的节点类型
                MSLog.i(NPStringFog.decode(""), "");
            } catch (NullPointerException e) {
                // 原方法自己抛出的异常交给调用方,不再执行第二次
                if (proceeded) {
                    // An NPE from the original method is rethrown, while one from the order
                    // parsing is only logged before falling through.
                    throw e;
                }
                MSLog.e(NPStringFog.decode(""), "", e);
            }

        }

        // 其他打点信息处理（不需要与订单信息挂钩）
        // 其他DlogEventIdEnum：非支付成功等埋点信息不需要统计时长
        MSLog.i(NPStringFog.decode(""), "");
        // Reached for events that are not timed and for timed branches whose lookup failed, so
        // those calls are still reported with the raw annotation fields.
        DlogReport.report(annotation.eventId(), annotation.eventParam(), annotation.eventParamValue(), annotation.extraStr());

        // Each path runs the original method once, either here or at the proceed in a branch that
        // returned.
        return joinPoint.proceed();
    }

}
