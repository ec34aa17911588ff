/*
 * Order created by the server; the values in paymentInfo are untyped Objects, so readers must cast
 * them themselves.
 */
package com.ms.sdk.plugin.payment.bean;

import java.util.HashMap;

/**
 * 服务器创建的订单
 */
public class MsOrder {
    public String orderNo;
    public String appId;
    public HashMap<String, Object> paymentInfo;
    private boolean hasCPServer;

    /**
     * 是否有推送地址，没有时由SDK轮询订单结果
     */
    public boolean getHasCPServer() {
        return hasCPServer;
    }
}
