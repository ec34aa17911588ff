/*
 * Keeps an in-memory tally of connection successes and failures per address for the whole process.
 * AddressSorter reads it through get when ordering addresses.
 */
package cn.jiguang.connect;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Successes and failures of the connection attempts, per address, for the order of the next attempts.
 */
public class ConnectHistory {

    static final ConcurrentHashMap<HostPort, CacheEntry> entries = new ConcurrentHashMap<>();

    /**
     * Records an attempt: result 1 for a connection made, -1 for a failure.
     */
    public static void record(Context context, HostPort hostPort, int result, long duration) {
        // The entry is created on the first attempt for an address; the context and the duration
        // are never stored.
        CacheEntry entry = entries.get(hostPort);
        if (entry == null) {
            entry = new CacheEntry(hostPort);
            entries.put(hostPort, entry);
        }
        long now = System.currentTimeMillis();
        // Any result above zero counts as a success, and zero or a negative result counts as a
        // failure.
        if (result > 0) {
            entry.successCount++;
            entry.lastSuccessTime = now;
        } else {
            entry.failureCount++;
            entry.lastFailureTime = now;
        }
    }

    static CacheEntry get(HostPort hostPort) {
        return entries.get(hostPort);
    }
}
