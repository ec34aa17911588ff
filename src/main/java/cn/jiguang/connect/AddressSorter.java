/*
 * Reorders a set of host-port addresses before connecting, using the per-address history that
 * ConnectHistory keeps. Addresses whose latest attempt failed sink to the end, and the rest are
 * ordered by success count.
 */
package cn.jiguang.connect;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Orders addresses for connecting: those whose last attempt failed go to the end (with a time given, only
 * failures of the last ten minutes count), the others by their successes, the order kept between equals.
 */
public class AddressSorter {

    /**
     * Copies the set into a list, sorts it with Collections.sort, which is stable, and rebuilds a
     * LinkedHashSet so the new order is kept. The context is not read. A since of 0 counts every
     * failure regardless of age.
     */
    public static LinkedHashSet<HostPort> sort(Context context, LinkedHashSet<HostPort> addresses, final long since) {
        List<HostPort> list = new ArrayList<>(addresses);
        Collections.sort(list, new Comparator<HostPort>() {
            @Override
            public int compare(HostPort a, HostPort b) {
                boolean failedA = failedSince(ConnectHistory.get(a), since);
                boolean failedB = failedSince(ConnectHistory.get(b), since);
                if (failedA != failedB) {
                    return failedA ? 1 : -1;
                }
                // More successes come first, and an address with no history counts as zero: 5
                // successes sort before 2, which sort before none.
                return successes(ConnectHistory.get(b)) - successes(ConnectHistory.get(a));
            }
        });
        return new LinkedHashSet<>(list);
    }

    private static boolean failedSince(CacheEntry entry, long since) {
        // An address counts as failed when its last failure is later than its last success. With
        // since given, only failures less than 600000 ms before since count, so a failure 11
        // minutes old sorts like a success.
        return entry != null && entry.lastFailureTime > entry.lastSuccessTime
                && (since == 0L || since - entry.lastFailureTime < 10 * 60 * 1000L);
    }

    private static int successes(CacheEntry entry) {
        return entry == null ? 0 : entry.successCount;
    }
}
