/*
 * Keeps the live switch as the raw string that was sent, with no parsing here.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * 社区在线参数
 */
public class MsSocietyBean {
    private String liveSwitch;

    public String getLiveSwitch() {
        return liveSwitch;
    }
}
