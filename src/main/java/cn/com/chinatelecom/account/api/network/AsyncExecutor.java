/*
 * Starts each task on a shared cached thread pool. For a task with a positive time-out, it also
 * arms a one-shot timer that calls onTimeout unless the task has been stopped by then.
 */
package cn.com.chinatelecom.account.api.network;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a TaskCallback on a worker thread and calls its onTimeout when it is still running after its time-out.
 */
public class AsyncExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(final TaskCallback task) {
        // A time-out of 0, which is the TaskCallback default, arms no timer at all.
        if (task.getTimeout() > 0) {
            // Each call creates its own Timer, with its own thread, which fires once after
            // getTimeout milliseconds.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Once stop has run, whether from the task itself or earlier, the timer does
                    // nothing.
                    if (!task.isStopped()) {
                        task.onTimeout();
                    }
                }
            }, task.getTimeout());
        }
        executor.execute(task);
    }
}
