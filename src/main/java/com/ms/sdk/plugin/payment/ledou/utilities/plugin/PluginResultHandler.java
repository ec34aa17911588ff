/*
 * Single callback through which a PluginResult is delivered.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

/**
 * 插件执行结果的处理者
 */
public interface PluginResultHandler {
    void onHandlePluginResult(PluginResult pluginResult);
}
