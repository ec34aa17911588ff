/*
 * Restarts payment-result polling for orders stored in the local database. Orders for a key are
 * read through OrderAction and sorted three ways, with each decision written back at once: expired
 * orders are deleted, orders last in strategies 1 to 3 are requeued under strategy 3, and the rest
 * follow strategy 4, which allows at most three daily retries. Both id lists are then cut into
 * batches of at most five and passed to OrderPollingTask.
 */
package com.ms.sdk.plugin.payment.logic.polling;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.db.action.OrderAction;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.logic.polling.task.base.BasePollingTask;
import com.ms.sdk.plugin.payment.model.QueryOrder;
import com.ms.sdk.utils.EncryptUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obfuse.NPStringFog;

public class PollingHelper {
    public static final String TAG = "";

    //订单查询过期时间
    private static final int ORDER_VALID_DAY = 7;

    //每个轮询任务最多查询的订单数
    private static final int QUREY_ORDER_MAX = 5;

    //定时查询订单的间隔时间(天)
    private static final int STRATEGY4_INTERVAL_DAY = 1;

    //定时查询订单的间隔时间内最多查询的次数
    private static final int STRATEGY4_POLLING_MAX = 3;

    /**
     * 订单轮询开始
     */
    public static void OrderPollingStart(String key) {
        // The key is passed through EncryptUtils.encryptMD5ToString before lookup, so getAllOrder
        // is queried by that digest, not the raw key.
        startTaskFromDB(new OrderAction(DataBase.getInstance(ApplicationCache.get()).mSQLiteDatabase), EncryptUtils.encryptMD5ToString(key));
    }

    /**
     * 结束所有轮询任务
     */
    public static void stopAllPollingTask() {
        // BasePollingTask.stop treats a null order id as empty, so each task that receives this
        // quits.
        PollingNotifyImpl.get().stop(null);
    }

    private static void startTaskFromDB(OrderAction orderAction, String key) {
        List<QueryOrder> allOrder = orderAction.getAllOrder(key);
        if (allOrder.size() == 0) {
            return;
        }
        List<String> strategy_3_polling_ids = new ArrayList<>();
        List<String> strategy_4_polling_ids = new ArrayList<>();
        for (QueryOrder queryOrder : allOrder) {
            long currentTime = System.currentTimeMillis();
            // A zero creation time counts as expired, as does a gap of more than 7 × 24 = 168
            // hours.
            if (queryOrder.creatTime == 0 || isTimeout(queryOrder.creatTime, currentTime, ORDER_VALID_DAY)) {
                //超过7天
                MSLog.d(TAG, NPStringFog.decode("") + queryOrder.orderId + NPStringFog.decode(""));
                orderAction.deleteOrder(queryOrder.orderId);
            } else if (queryOrder.currentStrategy == BasePollingTask.POLLING_STRATEGY_1
                    || queryOrder.currentStrategy == BasePollingTask.POLLING_STRATEGY_2
                    || queryOrder.currentStrategy == BasePollingTask.POLLING_STRATEGY_3) {
                // Strategies 1 to 3 all restart under strategy 3. The strategy-4 count is reset to
                // 0 with now as the last query time, so the daily check below measures from this
                // moment.
                strategy_3_polling_ids.add(queryOrder.orderId);
                //到了策略3时，给策略4采用的字段归零
                orderAction.updataQueryOrderStrategy4(queryOrder.orderId, 0, System.currentTimeMillis());
            } else {
                //策略4轮询逻辑
                if (queryOrder.strategy4QueryCount < STRATEGY4_POLLING_MAX) {
                    // A zero last query time never passes this check, so such an order keeps
                    // waiting.
                    if (queryOrder.lastQueryTime != 0 && isTimeout(queryOrder.lastQueryTime, currentTime, STRATEGY4_INTERVAL_DAY)) {
                        strategy_4_polling_ids.add(queryOrder.orderId);
                        //更新当前已经执行的轮询代开
                        MSLog.d(TAG, NPStringFog.decode("") + queryOrder.orderId + NPStringFog.decode("") + queryOrder.strategy4QueryCount);
                        // The pre-increment also changes the in-memory object. For example, a
                        // count of 2 is saved as 3; on the next start, 3 fails the < 3 check and
                        // the order is deleted.
                        orderAction.updataQueryOrderStrategy4(queryOrder.orderId, ++queryOrder.strategy4QueryCount, System.currentTimeMillis());
                    } else {
                        //还没到达日间隔时间，继续等待
                        MSLog.d(TAG, NPStringFog.decode("") + queryOrder.orderId + NPStringFog.decode(""));
                    }
                } else {
                    //超过轮询次数，删除支付订单
                    MSLog.d(TAG, NPStringFog.decode("") + queryOrder.orderId + NPStringFog.decode(""));
                    orderAction.deleteOrder(queryOrder.orderId);
                }
            }
        }

        //开始轮询查询
        runTask(strategy_3_polling_ids, BasePollingTask.POLLING_STRATEGY_3);
        runTask(strategy_4_polling_ids, BasePollingTask.POLLING_STRATEGY_4);
    }

    private static void runTask(List<String> list, int strategy) {
        // Example: 12 ids give ceil(12 / 5) = 3 batches, covering indexes 0–4, 5–9 and 10–11.
        if (list.size() > QUREY_ORDER_MAX) {
            double ceil = Math.ceil(list.size() / (QUREY_ORDER_MAX * 1.0));
            for (int i = 0; i < ceil; i++) {
                try {
                    int start = i * QUREY_ORDER_MAX;
                    int end = list.size();
                    if (i != ceil - 1) {
                        // end is inclusive, hence the −1 here and the +1 in subList.
                        end = (start + (QUREY_ORDER_MAX - 1));
                    } else {
                        end = list.size() - 1;
                    }
                    List<String> thisList = new ArrayList<>();
                    if (start == end) {
                        thisList.add(list.get(end));
                    } else {
                        thisList.addAll(list.subList(start, end + 1));
                    }
                    OrderPollingTask.getInstance().createTask(thisList, strategy);
                } catch (Exception e) {
                    // A failing batch is only printed, and the loop goes on with the next one.
                    e.printStackTrace();
                }
            }
        } else {
            OrderPollingTask.getInstance().createTask(list, strategy);
        }
    }

    /**
     * Both stamps are formatted and reparsed with the same pattern, so only the fields that
     * pattern keeps are compared. The gap in hours must exceed validTime × 24; for example, 1 day
     * needs more than 24 hours. On an exception the result stays false, which callers read as not
     * yet expired.
     */
    private static boolean isTimeout(long beforeTimeStamp, long afterTimeStamp, int validTime) {
        boolean isTimeout = false;
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat(NPStringFog.decode(""));
            Date start = myFmt.parse(myFmt.format(new Date(beforeTimeStamp)));
            Date end = myFmt.parse(myFmt.format(new Date(afterTimeStamp)));
            double temp = (end.getTime() - start.getTime()) * 1.0 / (3600 * 1000);
            isTimeout = temp > (validTime * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTimeout;
    }
}
