/*
 * The setters return the task so calls can chain before start, as in
 * setTotalTime(t).setListener(l).setTag(x).
 */
package com.ms.sdk.plugin.policy.timecount;

/**
 * 计时任务
 */
public interface BaseTimeCountTask {

    BaseTimeCountTask setTotalTime(long time);

    BaseTimeCountTask setListener(TimeCountListener listener);

    BaseTimeCountTask setTag(Object tag);

    boolean isRunning();

    boolean isPause();

    void start();

    void pause();

    void restart();

    void cancel();

    TimeCountListener getListener();

    long getTotalTime();

    long getRemainTime();

    /**
     * The meaning of each status value is left to implementations.
     */
    int getStatus();

    Object getTag();
}
