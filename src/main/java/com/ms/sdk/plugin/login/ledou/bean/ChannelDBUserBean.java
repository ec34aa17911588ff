/*
 * Holds one stored user record: the player id, the access token with its type, the refresh token,
 * the last login time as a string, and the login result object. All values are set through the
 * constructor and can be replaced field by field through setters. No value is checked, so nulls
 * pass straight through to the getters and to toString.
 */
package com.ms.sdk.plugin.login.ledou.bean;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;

import obfuse.NPStringFog;

/**
 * 数据库User表数据类
 */
public class ChannelDBUserBean {
    private String playerId;
    private String  accessToken;
    private String tokenType;
    private String  refreshToken;
    private String lastLoginTime;
    private MsLoginResultBean userInfo;

    /**
     * Arguments are assigned in the order given, and all five strings share one type, so a caller
     * that swaps two of them, such as the two tokens, gets no error.
     */
    public ChannelDBUserBean(String playerId, String accessToken, String tokenType, String refreshToken, String lastLoginTime, MsLoginResultBean userInfo) {
        this.playerId = playerId;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.lastLoginTime = lastLoginTime;
        this.userInfo = userInfo;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String player_id) {
        this.playerId = player_id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String access_token) {
        this.accessToken = access_token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String token_type) {
        this.tokenType = token_type;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refresh_token) {
        this.refreshToken = refresh_token;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public MsLoginResultBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MsLoginResultBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Puts a fixed label before each field in declaration order; null fields appear as the
        // text null, and userInfo is rendered through its own toString.
        return NPStringFog.decode("") + playerId + "" +
                NPStringFog.decode("") + accessToken + "" +
                NPStringFog.decode("") + tokenType + "" +
                NPStringFog.decode("") + refreshToken + "" +
                NPStringFog.decode("") + lastLoginTime + "" +
                NPStringFog.decode("") + userInfo + "" ;
    }
}
