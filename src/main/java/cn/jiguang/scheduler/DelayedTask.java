/*
 * Base for scheduled work: subclasses implement handleMessage, and the scheduler reads mode and
 * interval.
 */
package cn.jiguang.scheduler;

import android.os.Message;

/**
 * A task the MessageScheduler runs when its message comes due: once (mode 2) or again after each run (mode 1).
 */
public abstract class DelayedTask {

    public int mode;

    public long interval;

    public abstract void handleMessage(Message msg);
}
