/*
 * Subclasses must implement all four callbacks, and each one is given the task that fired it.
 */
package com.ms.sdk.plugin.policy.timecount;

/**
 * 计时状态的监听
 */
public abstract class TimeCountListener {

    protected abstract void started(BaseTimeCountTask task);

    protected abstract void pause(BaseTimeCountTask task);

    protected abstract void resume(BaseTimeCountTask task);

    protected abstract void complete(BaseTimeCountTask task);
}
