/*
 * Holds the user fields attached to each report: user ids, friend count, role id, online time,
 * user property and platform user id. The round and share handlers obtain it from
 * InitParamHandler. getPlatformUserId returns a fixed default when no platform id is set. clone
 * returns a shallow copy.
 */
package com.calbedex.v2.model;

import android.text.TextUtils;

import obfuse.NPStringFog;

/**
 * 游戏用户信息参数数据
 */
public class UserParamBean implements Cloneable {
    /**
     * 用户UID
     */
    private String vUsersid;
    /**
     * 游戏业务侧用户唯一标识
     */
    private String vGameUsersid;
    /**
     * 玩家的好友列表个数
     */
    private int playerFriendsNum;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 角色在线时长
     */
    private Long onlineTime;
    /**
     * 用户属性
     */
    private String userProperty;

    /**
     * Set through setvPlatformUserId but read through getPlatformUserId, which applies a default.
     */
    private String vPlatformUserId;

    public UserParamBean() {

    }

    public String getvUsersid() {
        return vUsersid;
    }

    public void setvUsersid(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public String getvGameUsersid() {
        return vGameUsersid;

    }

    public void setvGameUsersid(String vGameUsersid) {
        this.vGameUsersid = vGameUsersid;
    }

    /**
     * 当前用户的好友的数量
     */
    public int getPlayerFriendsNum() {
        return playerFriendsNum;
    }

    public void setPlayerFriendsNum(int playerFriendsNum) {
        this.playerFriendsNum = playerFriendsNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Long getOnlineTime() {
        // Boxed Long that stays null until set, so callers must check it before unboxing.
        return onlineTime;
    }

    public void setOnlineTime(Long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getUserProperty() {
        return userProperty;
    }

    public void setUserProperty(String userProperty) {
        this.userProperty = userProperty;
    }

    public String getPlatformUserId() {
        // The default is returned without being stored, so the field stays empty until set
        // explicitly.
        if (TextUtils.isEmpty(vPlatformUserId)) {
            return NPStringFog.decode("");
        }
        return vPlatformUserId;
    }

    public void setvPlatformUserId(final String vPlatformUserId) {
        this.vPlatformUserId = vPlatformUserId;
    }

    @Override
    public UserParamBean clone() {
        UserParamBean st = null;
        try {
            // Object.clone copies each field; they are all strings, a boxed Long or an int, so
            // assigning a field on the copy never affects the original.
            st = (UserParamBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return st;
    }
}
