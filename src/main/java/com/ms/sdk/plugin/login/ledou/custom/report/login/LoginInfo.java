/*
 * loginTime holds System.currentTimeMillis at the start; the advice subtracts it from the time the
 * result arrives.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.login;

/**
 * 登录埋点信息：登录方式和请求开始的时间，用于计算登录耗时
 */
public class LoginInfo {
    public String loginType;
    public long loginTime;

    public LoginInfo(String loginType, long loginTime) {
        this.loginType = loginType;
        this.loginTime = loginTime;
    }
}
