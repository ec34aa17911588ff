/*
 * Content and version have getters only, so they are read-only here and read null when unset.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 协议内容及版本
 */
public class AgreementBean {
    private String content;
    private String version;

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

}
