/*
 * One saved account row with its tokens, built only through the constructors and read through
 * getters; nothing here changes a field afterward.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 数据库User表数据类：本地保存的账号及其令牌
 */
public class DatabaseUserBean {
    private String playerId;
    private int autoLogin;
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    /**
     * Stored as a String, unlike the long times elsewhere, so callers parse it before comparing
     * times.
     */
    private String lastLoginTime;
    private String phone;
    private String currentLoginType;
    private String userName;

    /**
     * Arguments follow field order, so swapping two String arguments compiles but stores the
     * values in the wrong fields.
     */
    public DatabaseUserBean(String playerId, int autoLogin, String accessToken, String tokenType, String refreshToken, String lastLoginTime, String phone, String currentLoginType, String userName) {
        this.playerId = playerId;
        this.autoLogin = autoLogin;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.lastLoginTime = lastLoginTime;
        this.phone = phone;
        this.currentLoginType = currentLoginType;
        this.userName = userName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCurrentLoginType() {
        return currentLoginType;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Shorter form for rows without a login type or user name; it passes null for both, so
     * getCurrentLoginType and getUserName return null.
     */
    public DatabaseUserBean(String playerId, int autoLogin, String accessToken, String tokenType, String refreshToken, String lastLoginTime, String phone) {
        this(playerId, autoLogin, accessToken, tokenType, refreshToken, lastLoginTime, phone, null, null);
    }
}
