/*
 * Mutable carrier passed between the login dialogs: a result code and message plus whatever each
 * step fills in. No setter checks its input or clears any other field, so a task handed from step
 * to step keeps every value set by earlier steps; unset strings read null and unset numbers 0.
 */
package com.ms.sdk.plugin.login.ledou.base;

/**
 * 登录界面流程中在弹窗之间传递的任务：结果码、提示信息和各步骤填入的数据
 */
public class NormalTask {
    /**
     * Result code of the last step, 0 until set.
     */
    private int code;
    private String message;
    private String phone;
    /**
     * Separate from phone; setting one never changes the other.
     */
    private String newPhone;
    private String phoneType;
    private String playerId;
    private String pwd;
    private String verification;
    /**
     * confirmType, setPwdType and userNameLoginType are plain ints whose values are given meaning
     * by the steps that read them, not here.
     */
    private int confirmType;
    private int setPwdType;
    /**
     * A long, unlike DatabaseUserBean, which keeps lastLoginTime as text.
     */
    private long loginTime;
    private String userName;
    private int userNameLoginType;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    public int getSetPwdType() {
        return setPwdType;
    }

    public void setSetPwdType(int setPwdType) {
        this.setPwdType = setPwdType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserNameLoginType() {
        return userNameLoginType;
    }

    public void setUserNameLoginType(int userNameLoginType) {
        this.userNameLoginType = userNameLoginType;
    }
}
