/*
 * Mutable holder: type is a public field, while version and content use accessors, and nothing
 * validates any of them.
 */
package com.ms.sdk.plugin.protocol.data;

/**
 * 协议内容：类型、版本号和 HTML 正文
 */
public class AgreementBean {
    public int type;
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
