/*
 * Turns a byte array into a UTF-8 string, passing null through as null.
 */
package cn.jiguang.dispatch;

import java.nio.charset.StandardCharsets;

/**
 * Text kept in the code as bytes.
 */
public class BytesUtils {

    public static String decode(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
