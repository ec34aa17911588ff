/*
 * Mutable row of the polling table, with public fields and no checks.
 */
package com.ms.sdk.plugin.payment.model;

/**
 * 订单轮询表中的一条订单
 */
public class QueryOrder {
    public String orderId;
    public int currentStrategy;
    public int strategy4QueryCount;
    public long creatTime;
    public long lastQueryTime;
}
