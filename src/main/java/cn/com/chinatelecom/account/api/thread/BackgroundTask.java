/*
 * Sends background work to one shared single-thread executor, so tasks run one at a time in
 * submission order and a slow task delays those behind it.
 */
package cn.com.chinatelecom.account.api.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work of the telecom SDK that runs off the caller's thread.
 */
public class BackgroundTask {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected static void runInBackground(Runnable task) {
        executor.execute(task);
    }
}
