/*
 * Small shared helpers: per-thread date formatters cached by pattern, a close that ignores errors,
 * an expiry check, gzip compression and Base64 string conversion. The date cache keeps one
 * ThreadLocal per pattern in a concurrent map. Each thread therefore builds and reuses its own
 * SimpleDateFormat, which cannot be shared between threads.
 */
package cn.jiguang.dispatch;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import obfuse.NPStringFog;

public class CommonUtil {
    private static final Object LOCK = new Object();
    /**
     * Maps each pattern string to its ThreadLocal; entries are added but never removed.
     */
    private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formatCache = new ConcurrentHashMap<>();

    /**
     * Builds a formatter for its fixed pattern lazily, the first time a given thread calls get.
     */
    private static class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
        private String pattern;

        ThreadLocalDateFormat(String pattern) {
            this.pattern = pattern;
        }

        protected SimpleDateFormat createFormat() {
            // Locale.ENGLISH keeps month and day names the same whatever the device language is.
            return new SimpleDateFormat(this.pattern, Locale.ENGLISH);
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    }

    /**
     * The formatter uses the device's default time zone, so the same millis can yield different
     * text on different devices.
     */
    public static String formatTime(long millis) {
        return getDateFormat(NPStringFog.decode("")).format(new Date(millis));
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(pattern);
        // Double-checked lookup: the second get inside the lock keeps two racing threads from
        // installing separate ThreadLocals for one pattern.
        if (threadLocal == null) {
            synchronized (LOCK) {
                threadLocal = formatCache.get(pattern);
                if (threadLocal == null) {
                    threadLocal = new ThreadLocalDateFormat(pattern);
                    formatCache.put(pattern, threadLocal);
                }
            }
        }
        return threadLocal.get();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * validMillis must be positive or an AssertionError is thrown. A startMillis of zero or less
     * counts as never set and is expired. Example: start 1000 and valid 500 become expired once
     * the clock passes 1500.
     */
    public static boolean isExpired(long startMillis, long validMillis) {
        if (validMillis <= 0) {
            throw new AssertionError();
        } else if (startMillis <= 0) {
            return true;
        } else {
            return System.currentTimeMillis() > startMillis + validMillis;
        }
    }

    public static byte[] gzip(byte[] data) throws IOException {
        // Null and empty input are returned as the same reference, without compression.
        if (data == null) {
            return data;
        }
        if (data.length == 0) {
            return data;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gZIPOutputStream = null;
        try {
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(data);
            // Closing before toByteArray flushes the gzip trailer; reading the buffer first would
            // give truncated data. The second close in finally does no harm.
            gZIPOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } finally {
            closeQuietly(byteArrayOutputStream);
            closeQuietly(gZIPOutputStream);
        }
    }

    public static String base64Decode(String text) {
        // The platform default charset is used both for the input bytes and for the decoded
        // string.
        return new String(Base64.decode(text.getBytes(), Base64.NO_WRAP));
    }

    /**
     * NO_WRAP gives a single line with no line breaks in the output.
     */
    public static String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
