/*
 * Lazily creates and starts one shared ReportQueue, then hands report items and log-file upload
 * requests to it. Initialization uses double-checked locking on a volatile flag. The first caller
 * from any thread builds and starts the queue, and later calls go straight through.
 */
package com.tencent.upload.report.sender;

import com.tencent.upload.report2.ReportItem;

import java.util.Date;

import obfuse.NPStringFog;

public final class CacheManager {
    private static Object lock = new Object();
    private static volatile boolean initialized = false;
    private static ReportQueue queue = null;

    private static void init() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    queue = new ReportQueue(NPStringFog.decode(""));
                    queue.start();
                    initialized = true;
                }
            }
        }
    }

    public static void enqueue(ReportItem item) {
        if (!initialized) {
            init();
        }
        queue.enqueue(item);
    }

    public static boolean enqueueFile(String dirSuffix, Date date) {
        if (!initialized) {
            init();
        }
        return queue.enqueueFile(dirSuffix, date);
    }
}
