/*
 * Single-method hook; implementations take no input and return nothing.
 */
package com.ms.sdk.plugin.channel.policy;

/**
 * 替换默认游玩监控逻辑的回调，定时执行
 */
public interface MonitorCallBack {
    void run();
}
