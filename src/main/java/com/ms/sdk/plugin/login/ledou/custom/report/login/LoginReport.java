/*
 * Every element defaults to empty, and an empty eventParam makes the advice skip reporting; the
 * advice in PhoneLoginResultCallback reads eventId, eventParam and eventParamValue, never
 * extraStr.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 登录埋点：LoginReportAspectJ 按此注解上报登录请求、成功、失败
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LoginReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
