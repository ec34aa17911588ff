/*
 * Fields are public ints, so an unset field reads 0.
 */
package com.ms.sdk.plugin.channel.bean;

/**
 * 服务器返回的实名认证信息
 */
public class CertificationInfo {
    /** 1：已实名 */
    public int realNameFlag;
    /** 1：未成年 */
    public int minors;
    public int age;
}
