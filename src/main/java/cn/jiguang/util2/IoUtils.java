/*
 * Static helpers for in-memory byte work and small utility tasks: shuffling a collection into a
 * new list, closing resources while swallowing errors, checking a timeout against the boot-based
 * clock, reading streams into byte arrays, gzip compression and decompression, and reading a
 * big-endian short. The methods share no state. readFully and the gzip pair call closeQuietly from
 * their finally blocks, so a failure while closing never replaces the returned value or the
 * exception already in flight.
 */
package cn.jiguang.util2;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import obfuse.NPStringFog;

public class IoUtils {


    /**
     * Shuffles by inserting the k-th element (counting from 1) at a random index in 0..k-1 of the
     * growing list; the input collection is not changed. Example: for [a, b, c], a goes to index
     * 0, b to 0 or 1, and c to 0, 1 or 2. Null or empty input gives an empty list.
     */
    public static <T> LinkedList<T> shuffleToList(Collection<T> collection) {
        LinkedList<T> result = new LinkedList<T>();
        int size = collection != null ? collection.size() : 0;
        if (size == 0) {
            return result;
        }
        // A single element needs no shuffling, so no SecureRandom is created.
        if (size == 1) {
            result.addAll(collection);
            return result;
        }
        Random random = new SecureRandom();
        int curIdx = 0;
        for (T value : collection) {
            int insertIdx = random.nextInt(++curIdx);
            result.add(insertIdx, value);
        }
        return result;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Only startTime < now <= startTime + timeout counts as not expired; a non-positive startTime,
     * or a clock reading at or before startTime, counts as expired. Example: start 1000, timeout
     * 500: now 1400 or 1500 gives false, 1501 gives true. startTime must come from
     * SystemClock.elapsedRealtime, which counts milliseconds since boot. A non-positive timeout
     * throws AssertionError before the clock is read.
     */
    public static boolean isTimeExpired(long startTime, long timeout) {
        if (timeout <= 0L) {
            throw new AssertionError();
        }

        long duration = SystemClock.elapsedRealtime();
        if (startTime <= 0L) {
            return true;
        }

        if (duration <= startTime) {
            return true;
        }

        if (duration > startTime + timeout) {
            return true;
        }
        return false;
    }

    public static byte[] readAvailableBytes(InputStream inputStream) throws IOException {

        if (inputStream == null) {
            throw new IOException(NPStringFog.decode(""));
        }

        // The array length is whatever available() reports at this moment, so a stream reporting 0
        // yields an empty array; the value returned by read is not used.
        byte[] buf = new byte[inputStream.available()];

        inputStream.read(buf);

        return buf;
    }


    /**
     * Reads 1 KB chunks until read returns -1, so everything left in the stream is returned. The
     * input stream is not closed here; the caller still owns it.
     */
    public static byte[] readFully(InputStream inputStream) throws IOException {

        if (inputStream == null) {
            throw new IOException(NPStringFog.decode(""));
        }

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[1024];

            while ((nRead = inputStream.read(data)) != -1) {
                out.write(data, 0, nRead);
            }

            return out.toByteArray();

        } finally {
            IoUtils.closeQuietly(out);
        }
    }


    public static byte[] gzipCompress(byte[] data) throws IOException {

        // Null or empty input is returned as the same reference, not wrapped in a gzip header.
        if (data == null || data.length == 0) {
            return data;
        }

        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;

        try {
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            // Closing the gzip stream writes the remaining deflated data and the gzip trailer into
            // baos. Reading baos before this would give truncated output.
            gzip.close();

            return baos.toByteArray();

        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gzip);
        }
    }


    public static byte[] gzipDecompress(byte[] data) throws IOException {

        // Null or empty input is returned unchanged. Any other input must be valid gzip data;
        // otherwise the IOException from GZIPInputStream propagates after cleanup.
        if (data == null || data.length == 0) {
            return data;
        }

        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bytes = null;
        GZIPInputStream gzip = null;

        try {

            baos = new ByteArrayOutputStream();
            bytes = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bytes);

            int mod;
            byte[] buf = new byte[256];
            while ((mod = gzip.read(buf)) >= 0) {
                baos.write(buf, 0, mod);
            }

            return baos.toByteArray();

        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(bytes);
            IoUtils.closeQuietly(gzip);
        }
    }

    /**
     * With two or more bytes, only the first two are used; a single byte is sign-extended.
     * Examples: {0x01, 0x02} gives 258, {0xFF, 0xFE} gives 0xFFFE, which is -2 as a short, and
     * {0x80} alone gives -128.
     */
    public static short bytesToShort(byte[] data) throws Exception {
        if (data == null || data.length == 0) {
            throw new Exception(NPStringFog.decode(""));
        }
        short s;
        if (data.length == 1) {
            s = (short) data[0];
        } else {
            // Big-endian: first byte is the high byte
            int hi = (data[0] & 0x000000FF) << 8;
            // Masking with 0xFF keeps a negative byte from sign-extending into the high bits
            // before the OR.
            int lo = data[1] & 0x000000FF;
            s = (short) (hi | lo);
        }
        return s;
    }
}
