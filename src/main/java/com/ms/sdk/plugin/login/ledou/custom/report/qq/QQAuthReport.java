/*
 * Tags a QQ authorization method with report data: event id, parameter name and value, and extra
 * text, all kept at run time and empty unless set.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.qq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * QQ授权埋点：QQAuthReportAspectJ 按此注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QQAuthReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
