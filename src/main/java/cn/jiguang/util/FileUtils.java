/*
 * Reads and writes small text files, either at a given File or under a subdirectory of the app's
 * internal files directory, and computes a hex digest of a file's contents. The files-dir helpers
 * build the path and hand off to readFile and writeFile. Those two do the I/O and release their
 * reader or writer through closeQuietly. Errors are logged and swallowed, so callers see null or
 * an unchanged file rather than an exception. getFileDigest streams the file through MessageDigest
 * and formats the bytes with toHex.
 */
package cn.jiguang.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

public class FileUtils {

    /**
     * The path ends with a separator and then the decoded subdirectory segment.
     * readFileFromFilesDir and writeFileToFilesDir use the same prefix.
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir() + File.separator + NPStringFog.decode("");
    }

    /**
     * 读取 files 子目录下文件的第一行
     * @param context
     * @param fileName
     * @return
     */
    public static String readFileFromFilesDir(Context context, String fileName) {
        // A null context returns null before any path is built, the same result as a missing file
        // or a read failure.
        if (null == context) {
            return null;
        }
        try {
            // Uses the same directory prefix as writeFileToFilesDir, so a value written there
            // under fileName is read back here.
            String path = context.getFilesDir() + File.separator + NPStringFog.decode("") + File.separator + fileName;
            File file = new File(path);
            return readFile(file);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return null;
    }

    /**
     * Returns only the first line, without its terminator. A missing file, an empty file or any
     * read error gives null.
     */
    public static String readFile(File file) {
        String result = null;
        BufferedReader reader = null;
        try {
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                result = reader.readLine();
            }
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            // Runs whether or not the read succeeded. The reader stays null when the file is
            // absent, and closeQuietly ignores null.
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * 获取文件摘要（十六进制）
     * @param path 文件路径
     * @return
     */
    public static String getFileDigest(String path) {
        InputStream in = null;
        // hashSum keeps this initial value when opening, reading or digesting fails, and the
        // caller gets it instead of an exception.
        String hashSum = NPStringFog.decode("");
        try {
            File file = new File(path);
            if (null != file) {
                Logger.debug(NPStringFog.decode(""), path + NPStringFog.decode("") + file.exists() + NPStringFog.decode("") + file.length());
            }
            in = new FileInputStream(path);
            MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
            // Reads in 8192-byte chunks, so memory use does not grow with file size.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            in.close();
            byte[] digest = messageDigest.digest();
            hashSum = toHex(digest);
        } catch (Exception e) {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        // Logged after both success and failure, with whatever hashSum ended up as.
        Logger.debug(NPStringFog.decode(""), path + NPStringFog.decode("") + hashSum);
        return hashSum;
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

    /**
     * Each byte becomes two uppercase hex characters, high nibble first. For example, byte -1
     * masks to 0xFF and gives "FF", and byte 0x0A gives "0A". The output is twice as long as the
     * input, and an empty array gives an empty string.
     */
    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // The mask turns a sign-extended negative byte into 0..255, so both nibble indexes
            // stay within 0..15.
            int x = buf[i] & 0x000000FF;
            int a = (x & 0xF0) >>> 4;
            result.append(HEX_DIGITS[a]);
            int b = x & 0x0000000F;
            result.append(HEX_DIGITS[b]);
        }

        return result.toString();
    }

    /**
     * 在files中写文件
     * @param context
     * @param fileName
     * @param value
     */
    public static void writeFileToFilesDir(Context context, String fileName, String value) {
        // A null context does nothing at all.
        if (null == context) {
            return;
        }
        try {
            String path = context.getFilesDir() + File.separator + NPStringFog.decode("") + File.separator + fileName;
            File file = new File(path);
            writeFile(file, value);
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * If the file exists and the value is null or empty, the file is deleted instead of written.
     * Otherwise missing parents and the file are created, and the value replaces any earlier
     * content, since FileWriter is not in append mode. For a file that does not exist yet, an
     * empty value leaves an empty file, and a null value makes write throw, which is logged.
     */
    public static void writeFile(File file, String value) {
        BufferedWriter writer = null;
        try {
            if (file.exists() && TextUtils.isEmpty(value)) {
                file.delete();
                return;
            }
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(value);
            writer.flush();
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } finally {
            // Closing the BufferedWriter also closes the FileWriter it wraps.
            closeQuietly(writer);
        }
    }
}
