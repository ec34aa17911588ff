package com.ms.sdk.plugin.channel.bean;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;

import obfuse.NPStringFog;

/**
 * 渠道用户信息的Bean对象<br>
 */
public class ChannelDBUserBean {

    /**
     * 游戏openID
     */
    private String playerId;

    /**
     * 游戏的访问令牌 [accessToken]
     */
    private String accessToken;
    /**
     * token类型
     */
    private String tokenType;
    /**
     * 刷新令牌
     */
    private String refreshToken;

    /**
     * 最近的登录时间
     */
    private String lastLoginTime;

    /**
     * 用户信息 [userInfo]
     */
    private MsLoginResultBean userInfo;

    /**
     * 构造函数
     *
     * @param playerId playerId
     * @param accessToken accessToken
     * @param tokenType tokenType
     * @param refreshToken refreshToken
     * @param lastLoginTime lastLoginTime
     * @param userInfo userInfo
     */
    public ChannelDBUserBean(String playerId, String accessToken, String tokenType, String refreshToken, String lastLoginTime, MsLoginResultBean userInfo) {
        this.playerId = playerId;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.lastLoginTime = lastLoginTime;
        this.userInfo = userInfo;
    }

    /**
     * 获取playerId
     *
     * @return playerId playerId
     */
    public String getPlayerId() {
        return playerId;
    }

    /**
     * 设置playerId
     *
     * @param playerId playerId
     */
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * 获取访问令牌 [accessToken]
     *
     * @return accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 设置访问令牌 [accessToken]
     *
     * @param accessToken accessToken
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取token类型 [tokenType]
     *
     * @return tokenType
     */
    public String getTokenType() {
        return tokenType;
    }

    /**
     * 设置token类型 [tokenType]
     *
     * @param tokenType tokenType
     */
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * 获取刷新令牌
     *
     * @return refreshToken
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * 设置刷新令牌
     *
     * @param refreshToken refreshToken
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }


    /**
     * 获取最近的登录时间
     *
     * @return lastLoginTime
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * 设置最近的登录时间
     *
     * @param lastLoginTime lastLoginTime
     */
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 获取用户的信息
     *
     * @return userInfo
     */
    public MsLoginResultBean getUserInfo() {
        return userInfo;
    }

    /**
     * 设置用户的信息
     *
     * @param userInfo userInfo
     */
    public void setUserInfo(MsLoginResultBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 将对象转化为字符串
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return NPStringFog.decode("") + playerId + "" +
                NPStringFog.decode("") + accessToken + "" +
                NPStringFog.decode("") + tokenType + "" +
                NPStringFog.decode("") + refreshToken + "" +
                NPStringFog.decode("") + lastLoginTime + "" +
                NPStringFog.decode("") + userInfo + "";
    }
}
