/*
 * Snapshot taken when a stage begins; only the value can be changed afterwards.
 */
package com.ms.sdk.plugin.payment.report.pay;

/**
 * 一个支付阶段的开始：开始时间和要上报的值
 */
public class PayReportBean {
    private final long startTime;
    private String eventParamValue;

    public PayReportBean(PayReport annotation) {
        // Read once at construction from the wall clock in milliseconds, and final from then on.
        this.startTime = System.currentTimeMillis();
        this.eventParamValue = annotation.eventParamValue();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getEventParamValue() {
        return eventParamValue;
    }

    public void setEventParamValue(String eventParamValue) {
        this.eventParamValue = eventParamValue;
    }
}
