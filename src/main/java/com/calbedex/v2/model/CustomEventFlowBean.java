/*
 * Plain holder for one custom event row, with all four values kept as strings, including the time.
 * Its accessors store and return values unchanged and check nothing.
 */
package com.calbedex.v2.model;

/**
 * 自定义事件数据表
 */
public class CustomEventFlowBean {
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
     * 事件时间
     */
    private String eventTime;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventParam() {
        return eventParam;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public String getEventParamValue() {
        return eventParamValue;
    }

    public void setEventParamValue(String eventParamValue) {
        this.eventParamValue = eventParamValue;
    }

    /**
     * Returned exactly as stored; no time format is imposed or parsed here.
     */
    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
