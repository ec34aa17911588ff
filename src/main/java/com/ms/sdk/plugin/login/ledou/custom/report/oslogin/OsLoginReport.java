/*
 * Marks a login method for reporting; RUNTIME retention keeps its four string attributes readable
 * while the program runs, and an omitted attribute reads the same as one set explicitly empty.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.oslogin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 登录埋点：OsLoginReportAspectJ 按此注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OsLoginReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
