package com.ms.sdk.plugin.payment.logic.polling.notify;

/**
 * 轮询任务的通知接口
 */
public interface IPollingNotify {

    /**
     * 切换订单所在任务的轮询策略
     *
     * @return 订单在此任务中时返回true
     */
    boolean changeStrategy(String orderId, int newStrategy);

    /**
     * 停止订单所在的任务，orderId为空时停止任务
     */
    void stop(String orderId);
}
