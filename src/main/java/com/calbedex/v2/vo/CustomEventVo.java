/*
 * Holds the fields of one custom event, read through getters only. The public isSDK flag marks
 * events the SDK reports itself.
 */
package com.calbedex.v2.vo;

/**
 * 自定义事件参数；isSDK 为 SDK 自己上报的事件
 */
public class CustomEventVo {
    /**
     * 事件ID
     */
    private String eventId;
    /**
     * 事件参数
     */
    private String eventParam;
    /**
     * 事件参数值
     */
    private String eventParamValue;
    /**
     * 扩展字段1
     */
    private String extStr1;
    /**
     * This is the only field that is public and writable; the others have getters and no setters.
     */
    public boolean isSDK;

    public String getEventId() {
        return eventId;
    }

    public String getEventParam() {
        return eventParam;
    }

    public String getEventParamValue() {
        return eventParamValue;
    }

    public String getExtStr1() {
        return extStr1;
    }
}
