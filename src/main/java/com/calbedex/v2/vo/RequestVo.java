/*
 * Carries the account and session fields of register, login, logout and entry-complete events.
 * These are several user and open IDs; game, server, zone and role IDs; login and binding strings;
 * property strings; a guest flag; the level; and the friend count. Only vUsersid, vOpenId and
 * vGameId have setters, so these three are the only fields a caller can fill after construction.
 * Every other field is read-only here.
 */
package com.calbedex.v2.vo;

/**
 * 注册、登录、登出、进入完成事件参数
 */
public class RequestVo {
    /**
     * 用户ID
     */
    private String vUsersid;
    /**
     * Has a setter, like vUsersid and vGameId.
     */
    private String vOpenId;
    /**
     * 游戏ID
     */
    private String vGameId;
    /**
     * 游戏用户ID
     */
    private String vGameUsersid;
    /**
     * 平台用户ID
     */
    private String vPlatformUserId;
    /**
     * Read-only; there is no setter for it or for the fields below.
     */
    private String channelOpenId;
    /**
     * 区服ID
     */
    private String gameSvrId;
    /**
     * 区服号
     */
    private String zoneId;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * Kept as a string and only returned as stored.
     */
    private String loginType;
    private String bandFlag;
    private String innerExtProps;
    /**
     * 用户属性
     */
    private String userProperty;
    /**
     * 扩展字段1
     */
    private String extStr1;
    /**
     * 是否游客
     */
    private int guestFlag;
    /**
     * 等级
     */
    private int level;
    /**
     * 好友数
     */
    private int playerFriendsNum;

    public String getvUsersid() {
        return vUsersid;
    }

    /**
     * Setters store the value as given, null included, with no checks.
     */
    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public String getvOpenId() {
        return vOpenId;
    }

    public void setvOpenId(String vOpenId) {
        this.vOpenId = vOpenId;
    }

    public String getvGameId() {
        return vGameId;
    }

    public void setvGameId(String vGameId) {
        this.vGameId = vGameId;
    }

    public String getvGameUsersid() {
        return vGameUsersid;
    }

    public String getvPlatformUserId() {
        return vPlatformUserId;
    }

    public String getChannelOpenId() {
        return channelOpenId;
    }

    public String getGameSvrId() {
        return gameSvrId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getBandFlag() {
        return bandFlag;
    }

    public String getInnerExtProps() {
        return innerExtProps;
    }

    public String getUserProperty() {
        return userProperty;
    }

    public String getExtStr1() {
        return extStr1;
    }

    /**
     * guestFlag is an int rather than a boolean, and this class does not limit its values.
     */
    public int getGuestFlag() {
        return guestFlag;
    }

    public int getLevel() {
        return level;
    }

    public int getPlayerFriendsNum() {
        return playerFriendsNum;
    }
}
