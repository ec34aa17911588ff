/*
 * Holds login-related online configuration as plain strings, one field per setting: a close
 * switch, user-center display toggles, real-name and time-limit rules, guest and under-age
 * settings, a usage-stats switch and per-channel login switches. Every field has a getter that
 * returns it and a setter that stores it unchanged, with no parsing, defaults or validation. How
 * each string is read, such as a flag value, is left to the caller. toString joins all nineteen
 * values into one string in a fixed order.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

import obfuse.NPStringFog;

public class IdsLoginBean {
    /**
     * Each field stays null until its setter is called, so an unset value reads back as null from
     * its getter and shows as the text null in toString.
     */
    private String isClose;
    private String isUserCenterShowRealName;
    private String isQuickLoginShowSafeTip;
    private String realNameAuth;
    private String forceTimeLimit;
    private String isUserCenterShowPhoneBind;
    private String isUserCenterShowSetPassword;
    private String isUserCenterShowChangeAccount;
    private String isUserCenterShowUploadWechatInfo;
    private String isQuickAccount;
    /**
     * guestConfig and underAgeConfig are single strings, not nested objects, so any structure
     * inside them has to be parsed by whoever reads them.
     */
    private String guestConfig;
    private String underAgeConfig;

    /**
     * The fields from here down hold the usage-stats switch, the login-channel switches and the
     * cancel-account switch, in the same string form as the fields above.
     */
    private String usageStatsEnable;
    private String isAccountLogin;
    private String isDeviceLogin;
    private String isQQLogin;
    private String isWeChatLogin;
    private String isOneClickLogin;
    private String isCancelAccount;

    public String getGuestConfig() {
        return guestConfig;
    }

    /**
     * Like every setter in this class, it accepts any string, including null or empty, and
     * overwrites the previous value without checks.
     */
    public void setGuestConfig(String guestConfig) {
        this.guestConfig = guestConfig;
    }

    public String getUnderAgeConfig() {
        return underAgeConfig;
    }

    public void setUnderAgeConfig(String underAgeConfig) {
        this.underAgeConfig = underAgeConfig;
    }

    public String getUsageStatsEnable() {
        return usageStatsEnable;
    }

    public void setUsageStatsEnable(String usageStatsEnable) {
        this.usageStatsEnable = usageStatsEnable;
    }

    public String getForceTimeLimit() {
        return forceTimeLimit;
    }

    public void setForceTimeLimit(String forceTimeLimit) {
        this.forceTimeLimit = forceTimeLimit;
    }

    public String getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(String realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getIsUserCenterShowRealName() {
        return isUserCenterShowRealName;
    }

    public void setIsUserCenterShowRealName(String isUserCenterShowRealName) {
        this.isUserCenterShowRealName = isUserCenterShowRealName;
    }

    public String getIsQuickLoginShowSafeTip() {
        return isQuickLoginShowSafeTip;
    }

    public void setIsQuickLoginShowSafeTip(String isQuickLoginShowSafeTip) {
        this.isQuickLoginShowSafeTip = isQuickLoginShowSafeTip;
    }

    public String getIsUserCenterShowPhoneBind() {
        return isUserCenterShowPhoneBind;
    }

    public void setIsUserCenterShowPhoneBind(String isUserCenterShowPhoneBind) {
        this.isUserCenterShowPhoneBind = isUserCenterShowPhoneBind;
    }

    public String getIsUserCenterShowSetPassword() {
        return isUserCenterShowSetPassword;
    }

    public void setIsUserCenterShowSetPassword(String isUserCenterShowSetPassword) {
        this.isUserCenterShowSetPassword = isUserCenterShowSetPassword;
    }

    public String getIsUserCenterShowChangeAccount() {
        return isUserCenterShowChangeAccount;
    }

    public void setIsUserCenterShowChangeAccount(String isUserCenterShowChangeAccount) {
        this.isUserCenterShowChangeAccount = isUserCenterShowChangeAccount;
    }

    public String getIsOneClickLogin() {
        return isOneClickLogin;
    }

    public void setIsOneClickLogin(String isOneClickLogin) {
        this.isOneClickLogin = isOneClickLogin;
    }

    public String getIsQuickAccount() {
        return isQuickAccount;
    }

    public void setIsQuickAccount(String isQuickAccount) {
        this.isQuickAccount = isQuickAccount;
    }

    public String getIsUserCenterShowUploadWechatInfo() {
        return isUserCenterShowUploadWechatInfo;
    }

    public void setIsUserCenterShowUploadWechatInfo(String isUserCenterShowUploadWechatInfo) {
        this.isUserCenterShowUploadWechatInfo = isUserCenterShowUploadWechatInfo;
    }


    /**
     * The channel getters from here down return each switch separately; nothing in this class
     * checks that at least one login channel is on.
     */
    public String getIsAccountLogin() {
        return isAccountLogin;
    }

    public void setIsAccountLogin(String isAccountLogin) {
        this.isAccountLogin = isAccountLogin;
    }

    public String getIsDeviceLogin() {
        return isDeviceLogin;
    }

    public void setIsDeviceLogin(String isDeviceLogin) {
        this.isDeviceLogin = isDeviceLogin;
    }

    public String getIsQQLogin() {
        return isQQLogin;
    }

    public void setIsQQLogin(String isQQLogin) {
        this.isQQLogin = isQQLogin;
    }

    public String getIsWeChatLogin() {
        return isWeChatLogin;
    }

    public void setIsWeChatLogin(String isWeChatLogin) {
        this.isWeChatLogin = isWeChatLogin;
    }
    public String getIsCancelAccount() {
        return isCancelAccount;
    }

    public void setIsCancelAccount(String isCancelAccount) {
        this.isCancelAccount = isCancelAccount;
    }
    @Override
    public String toString() {
        // The values are joined in a fixed order that differs from declaration order: the close
        // switch and user-center toggles first, then isQuickAccount, forceTimeLimit, realNameAuth,
        // usageStatsEnable, the two config strings and the channel switches last. Each value is
        // preceded by a label from NPStringFog.decode and followed by an empty literal, which adds
        // nothing to the output. If only isClose has been set, to "1", its position holds 1 and
        // the other eighteen positions hold null.
        return NPStringFog.decode("")+ isClose +""+
                NPStringFog.decode("")+ isUserCenterShowRealName +""+
                NPStringFog.decode("")+ isQuickLoginShowSafeTip +""+
                NPStringFog.decode("")+ isUserCenterShowPhoneBind +""+
                NPStringFog.decode("")+ isUserCenterShowSetPassword +""+
                NPStringFog.decode("")+ isUserCenterShowChangeAccount +""+
                NPStringFog.decode("")+ isUserCenterShowUploadWechatInfo +""+
                NPStringFog.decode("")+ isQuickAccount +""+
                NPStringFog.decode("")+ forceTimeLimit +""+
                NPStringFog.decode("")+ realNameAuth  +""+
                NPStringFog.decode("")+ usageStatsEnable  +""+
                NPStringFog.decode("")+ underAgeConfig  +""+
                NPStringFog.decode("")+ guestConfig  +""+
                NPStringFog.decode("")+ isAccountLogin+""+
                NPStringFog.decode("")+ isDeviceLogin+""+
                NPStringFog.decode("")+ isQQLogin+""+
                NPStringFog.decode("")+ isWeChatLogin+""+
                NPStringFog.decode("")+ isOneClickLogin+""+
                NPStringFog.decode("")+ isCancelAccount+"";
    }
}
