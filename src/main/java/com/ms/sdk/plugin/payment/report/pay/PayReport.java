/*
 * Runtime-retained method annotation that is readable by reflection; only eventId is required.
 */
package com.ms.sdk.plugin.payment.report.pay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 支付打点：eventParam 标识支付阶段，eventParamValue 标识阶段的结束
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PayReport {
    String eventId();

    String eventParam() default "";

    /**
     * PayReportBean copies this as its starting value.
     */
    String eventParamValue() default "";

    String extraStr() default "";
}
