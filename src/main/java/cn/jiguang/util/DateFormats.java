/*
 * Gives each thread its own SimpleDateFormat for each pattern, because a SimpleDateFormat keeps
 * mutable parsing state. The cache maps each pattern to a ThreadLocal. formatTime formats epoch
 * milliseconds with one fixed pattern.
 */
package cn.jiguang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

public class DateFormats {

    private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formatCache = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

    private static final Object lock = new Object();

    public static String formatTime(long millis) {
        SimpleDateFormat format = getFormat(NPStringFog.decode(""));
        Date date = new Date(millis);
        return format.format(date);
    }

    private static class ThreadLocalDateFormat extends ThreadLocal {

        private String pattern;

        ThreadLocalDateFormat(String pattern) {
            this.pattern = pattern;
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat(pattern, Locale.ENGLISH);
        }

        @Override
        protected Object initialValue() {
            return createFormat();
        }
    }

    public static SimpleDateFormat getFormat(String pattern) {
        ThreadLocal<SimpleDateFormat> local = formatCache.get(pattern);
        // A lock-free lookup serves the common case. The check is repeated under the lock so two
        // threads cannot install different ThreadLocals for the same pattern.
        if (local == null) {
            synchronized (lock) {
                local = formatCache.get(pattern);
                if (local == null) {
                    local = new ThreadLocalDateFormat(pattern);
                    formatCache.put(pattern, local);
                }
            }
        }
        // The formatter returned belongs to the calling thread only and must not be handed to
        // other threads.
        return local.get();
    }
}
