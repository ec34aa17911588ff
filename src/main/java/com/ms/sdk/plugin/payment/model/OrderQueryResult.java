/*
 * Reply to an order-state query; response is null when the reply carries no list.
 */
package com.ms.sdk.plugin.payment.model;

import java.util.List;

/**
 * 订单查询结果：服务器已完成支付的订单
 */
public class OrderQueryResult {
    public List<PaidOrder> response;

    public static class PaidOrder {
        /** 订单号 */
        public String orderNo;
        /** 支付凭证，服务器私钥加密，游戏用公钥解开 */
        public String evidence;
    }
}
