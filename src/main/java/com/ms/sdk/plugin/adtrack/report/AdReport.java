/*
 * Runtime retention lets advice read the three values from the method by reflection; none has a
 * default, so every use must give all three.
 */
package com.ms.sdk.plugin.adtrack.report;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告统计打点：被标记的方法执行后按注解上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AdReport {
    String eventId();

    String eventParam();

    String eventParamValue();
}
