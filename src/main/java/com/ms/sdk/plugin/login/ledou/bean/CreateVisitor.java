/*
 * All four fields are public strings, null until filled.
 */
package com.ms.sdk.plugin.login.ledou.bean;

/**
 * 创建游客账号接口返回的账号信息
 */
public class CreateVisitor {
    public String playerId;
    public String visitorName;
    public String password;
    public String loginType;
}
