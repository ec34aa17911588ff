/*
 * Public mutable fields, set once by the constructor in the order eventId, eventParam,
 * eventParamValue, eventExtValue; nothing stops later changes.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

/**
 * 通用埋点信息，作为 @NormalReport 方法的第一个参数传入时按此上报
 */
public class NormalInfo {
    public String eventId;
    public String eventParam;
    public String eventParamValue;
    public String eventExtValue;

    public NormalInfo(String eventId, String eventParam, String eventParamValue, String eventExtValue) {
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.eventParamValue = eventParamValue;
        this.eventExtValue = eventExtValue;
    }
}
