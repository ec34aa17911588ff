/*
 * Runs one order-query loop on its own HandlerThread, where a strategy number sets the delays and
 * the query limit. When the looper is ready, the task registers with PollingNotifyImpl and posts a
 * message whose what is the strategy. Each delivered message raises the count and calls the
 * subclass's execute. The next query is scheduled only through onContinue, and onQuit ends the
 * loop. Notifications can move a matching task to strategy 2 or stop it.
 */
package com.ms.sdk.plugin.payment.logic.polling.task.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.plugin.payment.logic.polling.notify.IPollingNotify;
import com.ms.sdk.plugin.payment.logic.polling.notify.PollingNotifyImpl;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

/**
 * 轮询任务基类
 */
public abstract class BasePollingTask extends HandlerThread implements IPollingNotify {
    public static final String TAG = "";

    //轮询策略
    public final static int POLLING_STRATEGY_1 = 1;
    public final static int POLLING_STRATEGY_2 = 2;
    public final static int POLLING_STRATEGY_3 = 3; //0s 20s
    public final static int POLLING_STRATEGY_4 = 4;

    /**
     * Query limits per strategy. With the delays below, strategy 1 queries at 20, 40 and 60 s,
     * strategy 3 at 0 and 20 s, and strategy 4 once at 20 s.
     */
    public final static int POLLING_STRATEGY_1_COUNT = 3;
    public final static int POLLING_STRATEGY_2_COUNT = 6;
    public final static int POLLING_STRATEGY_3_COUNT = 2;//最多轮询20s
    public final static int POLLING_STRATEGY_4_COUNT = 1;


    /**
     * Created in onLooperPrepared on this thread's looper, so it is null until the thread has
     * started.
     */
    private TaskHandler handler;
    public String mName;
    /**
     * Also used as the message what; set by the constructor and changed only by
     * changeTaskStrategy2.
     */
    private int mCurrentTrategy = 1;
    /**
     * Messages handled under the current strategy; reset to 0 when the strategy switches.
     */
    private int pollingCount = 0;

    static class TaskHandler extends Handler {
        WeakReference<BasePollingTask> payPollingTask;

        public TaskHandler(BasePollingTask payPollingTask) {
            this.payPollingTask = new WeakReference<>(payPollingTask);
        }

        public BasePollingTask getTask() {
            return payPollingTask.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count rises before execute, so a later onContinue compares the queries already
            // made against the limit.
            getTask().addPollingCount();
            getTask().log(NPStringFog.decode("") + getTask().mCurrentTrategy + NPStringFog.decode("") + getTask().pollingCount + NPStringFog.decode(""));
            getTask().execute();
        }
    }

    public BasePollingTask(String name, int currentTrategy) {
        super(name);
        mName = name;
        mCurrentTrategy = currentTrategy;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        PollingNotifyImpl.get().regist(this);
        handler = new TaskHandler(this);
        // The first message uses count 0, so strategy 3 fires at once and strategies 1 and 4 wait
        // 20 s.
        handler.sendEmptyMessageDelayed(mCurrentTrategy, getDelayMillis(mCurrentTrategy, pollingCount));
        log(NPStringFog.decode("") + mCurrentTrategy);
    }

    /**
     * An unknown strategy neither schedules another message nor quits.
     */
    private void sendEmptyMessage() {
        switch (mCurrentTrategy) {
            case POLLING_STRATEGY_1: {
                if (pollingCount < POLLING_STRATEGY_1_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_1, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    quit();
                }
            }
            break;
            case POLLING_STRATEGY_2: {
                if (pollingCount < POLLING_STRATEGY_2_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_2, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    quit();
                }
            }
            break;
            case POLLING_STRATEGY_3: {
                if (pollingCount < POLLING_STRATEGY_3_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_3, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    quit();
                }
            }
            break;
            case POLLING_STRATEGY_4: {
                if (pollingCount < POLLING_STRATEGY_4_COUNT) {
                    handler.sendEmptyMessageDelayed(POLLING_STRATEGY_4, getDelayMillis(mCurrentTrategy, pollingCount));
                } else {
                    quit();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Strategies outside 1 to 4 get a delay of 0 ms.
     */
    private long getDelayMillis(int trategy, int count) {
        long delayMillis = 0;
        switch (trategy) {
            case POLLING_STRATEGY_1:
                delayMillis = 20000;
                break;
            case POLLING_STRATEGY_2:
                delayMillis = getStrategy2DelayMillis(count);
                break;
            case POLLING_STRATEGY_3:
                delayMillis = getStrategy3DelayMillis(count);
                break;
            case POLLING_STRATEGY_4:
                delayMillis = 20000;
                break;
        }
        return delayMillis;
    }

    /**
     * 策略2的轮询间隔，前两次为2s、4s，之后为前两次之和
     */
    private long getStrategy2DelayMillis(int count) {
        // Counts 0 to 5 give 2, 4, 6, 10, 16 and 26 s, so the six strategy-2 queries run about 2,
        // 6, 12, 22, 38 and 64 s after the switch.
        if (count == 0) {
            return 2000;
        } else if (count == 1) {
            return 4000;
        } else {
            return (getStrategy2DelayMillis(count - 1) + getStrategy2DelayMillis(count - 2));
        }
    }

    protected long getStrategy3DelayMillis(int count) {
        return count == 0 ? 0 : 20000;
    }

    private void addPollingCount() {
        pollingCount++;
    }


    /**
     * 停止任务
     */
    @Override
    public boolean quit() {
        // Unregisters and drops all four message kinds before the looper itself is told to quit.
        PollingNotifyImpl.get().unRegist(this);
        removeAllMessages();
        return super.quit();
    }

    private void removeAllMessages() {
        handler.removeMessages(POLLING_STRATEGY_1);
        handler.removeMessages(POLLING_STRATEGY_2);
        handler.removeMessages(POLLING_STRATEGY_3);
        handler.removeMessages(POLLING_STRATEGY_4);
    }

    /**
     * 设置任务策略
     */
    private void setCurrentTrategy(int Trategy) {
        mCurrentTrategy = Trategy;
    }

    private void setPollingCount(int count) {
        pollingCount = count;
    }

    /**
     * 改变任务执行策略
     */
    private void changeTaskStrategy2() {
        // Pending messages are cleared and the count is reset to 0, so the first strategy-2 query
        // comes 2 s later.
        log(NPStringFog.decode(""));
        //移除消息
        removeAllMessages();
        //设置策略
        setCurrentTrategy(POLLING_STRATEGY_2);
        //设置查询次数
        setPollingCount(0);
        //开始重新查询支付结果了
        sendEmptyMessage();
    }

    //切换策略接口
    @Override
    public boolean changeStrategy(String orderId, int newStrategy) {
        // newStrategy is not read, so a matching task always moves to strategy 2. The return value
        // says whether this task owns the order.
        boolean currentTask = isCurrentTask(orderId);
        if (currentTask) {
            changeTaskStrategy2();
            return true;
        }
        return false;
    }

    //停止轮询接口
    @Override
    public void stop(String orderId) {
        // A null or empty id stops every task it reaches; otherwise only the task that owns the id
        // quits.
        if (TextUtils.isEmpty(orderId) || isCurrentTask(orderId)) {
            quit();
        }
    }

    //实现轮询任务
    protected abstract void execute();

    protected abstract boolean isCurrentTask(String orderId);

    private void log(String content) {
        MSLog.d(TAG, NPStringFog.decode("") + mName + NPStringFog.decode("") + content);
    }

    /**
     * Called by subclasses after execute to end polling.
     */
    public void onQuit() {
        quit();
    }

    /**
     * Schedules the next query, or quits once the current strategy's limit is reached.
     */
    public void onContinue() {
        sendEmptyMessage();
    }
}
