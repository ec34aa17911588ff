/*
 * Runtime retention lets the advice read these values by reflection; all default to empty, so a
 * bare @NormalReport carries no event values of its own.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通用埋点：NormalReportAspectJ 按此注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NormalReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
