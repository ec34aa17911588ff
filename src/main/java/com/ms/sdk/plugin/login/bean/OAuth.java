/*
 * Holds a token pair in public fields, so either can be changed after construction.
 */
package com.ms.sdk.plugin.login.bean;

/**
 * <p>Description: 登录令牌bean
 */
public class OAuth {
    // 访问令牌
    public String accessToken;
    // 令牌类型
    public String tokenType;

    public OAuth(String accessToken, String tokenType) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
    }
}
