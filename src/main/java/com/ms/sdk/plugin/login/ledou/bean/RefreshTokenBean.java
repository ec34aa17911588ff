/*
 * Getters only, so the token strings are filled from outside and read-only here; any unset token
 * reads null.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 登录接口返回的令牌
 */
public class RefreshTokenBean {
    private String accessToken;
    private String tokenType;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

}
