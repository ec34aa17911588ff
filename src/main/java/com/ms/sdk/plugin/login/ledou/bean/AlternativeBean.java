/*
 * Plain mutable record of a phone, an account id and a time; pid is text here, while
 * QueryIsBoundBean holds playerId as a long, so copying between them needs a conversion.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 备选账号：手机号已绑定的账号及其上次登录时间
 */
public class AlternativeBean {
    private String phone;
    private String pid;
    private long time;

    public String getPhone() {
        return phone;
    }

    public String getPid() {
        return pid;
    }

    public long getTime() {
        return time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
