/*
 * Runs Task objects on one shared cached thread pool, which creates threads as needed and reuses
 * idle ones. Each Task catches any Throwable from runTask and logs it, so a failing task never
 * throws out of its worker thread.
 */
package com.cmic.sso.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the carrier SDK's requests off the caller's thread.
 */
public class TaskRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public abstract static class Task implements Runnable {
        protected abstract void runTask();

        @Override
        public void run() {
            try {
                runTask();
            } catch (Throwable t) {
                Log2.error(getClass().getName(), String.valueOf(t));
            }
        }
    }

    public static void execute(Task task) {
        executor.execute(task);
    }
}
