/*
 * Single shared dispatcher that passes strategy changes and stops on to every registered polling
 * task.
 */
package com.ms.sdk.plugin.payment.logic.polling.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 向所有已注册的轮询任务分发通知
 */
public class PollingNotifyImpl implements IPollingNotify {
    private static final PollingNotifyImpl INSTANCE = new PollingNotifyImpl();
    /**
     * Copy-on-write, so tasks may register or unregister during a dispatch without breaking it;
     * each loop walks a snapshot.
     */
    private final List<IPollingNotify> tasks = new CopyOnWriteArrayList<>();

    public static PollingNotifyImpl get() {
        return INSTANCE;
    }

    public void regist(IPollingNotify task) {
        tasks.add(task);
    }

    public void unRegist(IPollingNotify task) {
        tasks.remove(task);
    }

    @Override
    public boolean changeStrategy(String orderId, int newStrategy) {
        // Stops at the first task that claims the order and returns true; returns false when none
        // does, including when no task is registered.
        for (IPollingNotify task : tasks) {
            if (task.changeStrategy(orderId, newStrategy)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop(String orderId) {
        // Unlike changeStrategy, every task receives the call.
        for (IPollingNotify task : tasks) {
            task.stop(orderId);
        }
    }
}
