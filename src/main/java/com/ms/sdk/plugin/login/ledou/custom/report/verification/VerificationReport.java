/*
 * Tags a verification code method with an event id, parameter name and value, and extra text;
 * unset attributes stay empty, and RUNTIME retention keeps them readable.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.verification;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证码埋点：verificationReportAspectJ 按此注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface VerificationReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
