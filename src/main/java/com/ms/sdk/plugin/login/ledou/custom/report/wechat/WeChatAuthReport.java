/*
 * Tags a WeChat authorization method with report attributes kept at run time; event id, parameter
 * name, parameter value and extra text each default to an empty string.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.wechat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 微信授权埋点：WeChatAuthReportAspectJ 按此注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WeChatAuthReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
