/*
 * Runtime retention keeps the annotation readable by reflection; it applies to methods only.
 */
package com.ms.sdk.plugin.policy.report.normal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防沉迷打点：被标记的方法执行前按注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PolicyReport {
    /**
     * The only element without a default; the rest default to empty strings.
     */
    String eventId();

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
