/*
 * Plain holder for a game's basic information: identifiers, key, channel, client version and
 * build, server and zone, package, a band flag and a level. Every field except level is a string
 * that starts as null; level starts at 0. Accessors store and return values unchanged, with no
 * checks.
 */
package com.calbedex.v2.model;

/**
 * 游戏基本信息
 */
public class GameInfoBean {
    /**
     * 游戏ID
     */
    private String vGameId;
    /**
     * 游戏appkey
     */
    private String vGameAppkey;
    /**
     * 渠道号
     */
    private String channelID;
    /**
     * 客户端版本
     */
    private String clientVersion;
    /**
     * 客户端版本号
     */
    private String buildNumber;
    /**
     * 区服ID
     */
    private String gameSvrId;
    /**
     * 区服号
     */
    private String zoneId;
    /**
     * 游戏包名
     */
    private String gpkg;
    /**
     * The only field without a description; it is read and written only through its accessors.
     */
    private String bandFlag;
    /**
     * 等级
     */
    private int level;

    /**
     * Accessor names keep the field's lowercase v prefix, giving getvGameId and setvGameId rather
     * than a capitalised form.
     */
    public String getvGameId() {
        return vGameId;
    }

    public void setvGameId(String vGameId) {
        this.vGameId = vGameId;
    }

    /**
     * Returns the key exactly as set; nothing here hides or transforms it.
     */
    public String getvGameAppkey() {
        return vGameAppkey;
    }

    public void setvGameAppkey(String vGameAppkey) {
        this.vGameAppkey = vGameAppkey;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    /**
     * gameSvrId and zoneId are kept as separate strings, with no link enforced between them.
     */
    public String getGameSvrId() {
        return gameSvrId;
    }

    public void setGameSvrId(String gameSvrId) {
        this.gameSvrId = gameSvrId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGpkg() {
        return gpkg;
    }

    public void setGpkg(String gpkg) {
        this.gpkg = gpkg;
    }

    public String getBandFlag() {
        return bandFlag;
    }

    public void setBandFlag(String bandFlag) {
        this.bandFlag = bandFlag;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Any int is accepted, including zero and negative values.
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
