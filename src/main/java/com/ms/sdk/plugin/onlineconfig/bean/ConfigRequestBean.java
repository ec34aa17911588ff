/*
 * Outer response body; config is null when the body carries no config object.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * 在线配置请求的返回体
 */
public class ConfigRequestBean {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }
}
