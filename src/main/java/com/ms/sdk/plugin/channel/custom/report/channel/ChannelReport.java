/*
 * Runtime retention lets advice read eventId from the method by reflection; eventId has no
 * default, so every use must set it.
 */
package com.ms.sdk.plugin.channel.custom.report.channel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 渠道打点：按 eventId 上报
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ChannelReport {
    String eventId();
}
