/*
 * Plain mutable holder of three string fields: pid, realNameFlag and minors.
 */
package com.ms.sdk.plugin.mdata.bean;

/**
 * 上报所带的用户信息
 */
public class UserinfoBean {
    public String pid;
    public String realNameFlag;
    public String minors;
}
