package com.ms.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's pool for background work.
 */
public final class ThreadPoolUtil {
    /**
     * A cached pool: it reuses idle threads, adds threads without limit and ends threads that sit
     * idle for 60 seconds.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    public static ExecutorService get() {
        return POOL;
    }
}
