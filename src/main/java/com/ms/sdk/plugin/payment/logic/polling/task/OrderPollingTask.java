/*
 * Polls the server until orders are reported paid. A new order is first stored in the polling
 * table with the MD5 of its user id, then given to a Task that owns its own list of order numbers.
 * Each paid order in a reply is removed from that list, deleted from the table and posted as
 * PAY_SUCCESS with its evidence. The task quits when its list is empty.
 */
package com.ms.sdk.plugin.payment.logic.polling.task;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.logic.pay.MsPayRequest;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订单轮询：记录待查订单，按策略查询服务器的订单状态，已支付的订单通知游戏
 */
public class OrderPollingTask {
    private static OrderPollingTask sInstance;

    public static synchronized OrderPollingTask getInstance() {
        if (sInstance == null) {
            sInstance = new OrderPollingTask();
        }
        return sInstance;
    }

    /**
     * Makes a new OrderAction over the shared database on every call; none is kept between calls.
     */
    private OrderAction orderAction() {
        return new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase);
    }

    /**
     * 新订单：存入轮询表（按用户分组），以策略1开始轮询
     */
    public void createTask(String userId, String orderNo) {
        // The order is stored before polling starts; a null user id hashes to the empty string.
        orderAction().addOrder(orderNo, EncryptUtils.encryptMD5ToString(userId), System.currentTimeMillis());
        createTask(Collections.singletonList(orderNo), BasePollingTask.POLLING_STRATEGY_1);
    }

    /**
     * 以指定策略轮询一组订单
     */
    public void createTask(List<String> orderIds, int strategy) {
        if (orderIds == null || orderIds.isEmpty()) {
            return;
        }
        new Task(orderIds, strategy).start();
    }

    /**
     * 支付完成后，订单改用策略2轮询
     */
    public void changeTaskStrategy2(String orderNo) {
        // The table is written even when no running task holds the order and the broadcast returns
        // false.
        orderAction().updataQueryOrderStrategy(orderNo, BasePollingTask.POLLING_STRATEGY_2);
        PollingNotifyImpl.get().changeStrategy(orderNo, BasePollingTask.POLLING_STRATEGY_2);
    }

    private static class Task extends BasePollingTask {
        private final List<String> orderIds;

        Task(List<String> orderIds, int strategy) {
            super(orderIds.toString(), strategy);
            // Copied into a synchronized ArrayList because the caller's list may be immutable,
            // such as the singletonList from createTask, where remove would throw.
            this.orderIds = Collections.synchronizedList(new ArrayList<>(orderIds));
        }

        @Override
        protected void execute() {
            MsPayRequest.queryOrderState(ApplicationCache.get(), new ArrayList<>(orderIds), new MsRequestCallback<OrderQueryResult>() {
                @Override
                public void onSuccess(int code, String msg, OrderQueryResult result) {
                    if (result != null && result.response != null) {
                        for (OrderQueryResult.PaidOrder order : result.response) {
                            // remove returns false for an order not in this task or already
                            // handled, so such an order is neither deleted nor announced twice.
                            if (orderIds.remove(order.orderNo)) {
                                getInstance().orderAction().deleteOrder(order.orderNo);
                                MsldNotifyUpdata.get().post(new MsldMessage(NotifyCode.PAY_SUCCESS, msg, order.evidence));
                            }
                        }
                    }
                    // For example, polling [A, B], a reply with A leaves [B] and the task
                    // continues; a later reply with B empties the list and the task quits.
                    if (orderIds.isEmpty()) {
                        onQuit();
                    } else {
                        onContinue();
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    // A failed query removes nothing, so every order is polled again.
                    onContinue();
                }
            });
        }

        @Override
        protected boolean isCurrentTask(String orderId) {
            return orderIds.contains(orderId);
        }
    }
}
