/*
 * Lazily created shared pool with a fixed thread count and a bounded queue.
 */
package com.ms.sdk.base.router.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool of the router.
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum are equal, e.g. 4 processors give 5 threads; with the 64-slot queue at most
     * 69 tasks are held, and beyond that the default policy throws RejectedExecutionException.
     */
    private static final int INIT_THREAD_COUNT = CPU_COUNT + 1;
    private static final long SURPLUS_THREAD_LIFE = 30L;

    private static volatile DefaultPoolExecutor instance;

    public static DefaultPoolExecutor getInstance() {
        if (null == instance) {
            synchronized (DefaultPoolExecutor.class) {
                if (null == instance) {
                    instance = new DefaultPoolExecutor();
                }
            }
        }
        return instance;
    }

    private DefaultPoolExecutor() {
        super(INIT_THREAD_COUNT, INIT_THREAD_COUNT, SURPLUS_THREAD_LIFE, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(64));
        // Idle threads, core ones included, end after 30 seconds.
        allowCoreThreadTimeOut(true);
    }
}
