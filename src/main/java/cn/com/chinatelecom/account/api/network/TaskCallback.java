/*
 * Base for timed tasks that AsyncExecutor runs. Subclasses supply run, the executor reads
 * getTimeout and isStopped, and the default onTimeout only marks the task stopped.
 */
package cn.com.chinatelecom.account.api.network;

/**
 * A task of the telecom SDK with an optional time-out: onTimeout runs when the task is not done in time.
 */
public abstract class TaskCallback implements Runnable {
    private final long timeout;
    private boolean done;
    /**
     * stopped is accessed only through synchronized methods, so a stop made on one thread is seen
     * by the timer thread.
     */
    private boolean stopped;

    public TaskCallback() {
        // A time-out of 0 means AsyncExecutor schedules no timer for this task.
        this(0);
    }

    public TaskCallback(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public synchronized void stop() {
        stopped = true;
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public void onTimeout() {
        stop();
    }
}
