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
    private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formatCache = new ConcurrentHashMap<>();

    private static class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
        private String pattern;

        ThreadLocalDateFormat(String str) {
            this.pattern = str;
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat(this.pattern, Locale.ENGLISH);
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    }

    public static String formatTime(long j) {
        return getDateFormat(NPStringFog.decode("")).format(new Date(j));
    }

    public static SimpleDateFormat getDateFormat(String str) {
        ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(str);
        if (threadLocal == null) {
            synchronized (LOCK) {
                threadLocal = formatCache.get(str);
                if (threadLocal == null) {
                    threadLocal = new ThreadLocalDateFormat(str);
                    formatCache.put(str, threadLocal);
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

    public static boolean isExpired(long j, long j2) {
        if (j2 <= 0) {
            throw new AssertionError();
        } else if (j <= 0) {
            return true;
        } else {
            return System.currentTimeMillis() > j + j2;
        }
    }

    public static byte[] gzip(byte[] bArr) throws IOException {
        if (bArr == null) {
            return bArr;
        }
        if (bArr.length == 0) {
            return bArr;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gZIPOutputStream = null;
        try {
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bArr);
            gZIPOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } finally {
            closeQuietly(byteArrayOutputStream);
            closeQuietly(gZIPOutputStream);
        }
    }

    public static String base64Decode(String str) {
        return new String(Base64.decode(str.getBytes(), 2));
    }

    public static String base64Encode(String str) {
        return Base64.encodeToString(str.getBytes(), 2);
    }
}
