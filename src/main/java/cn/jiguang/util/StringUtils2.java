/*
 * Small string helpers: Base64 decoding, hashing to a hex string, blank checks and regex-based
 * cleanup. hashHex feeds the string's bytes to a MessageDigest and renders the digest with
 * toHexString, which writes two chars per byte through appendHexByte.
 */
package cn.jiguang.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

/**
 * 字符串处理工具类
 */
public class StringUtils2 {

    /**
     * base64 解码
     */
    public static String base64Decode(String src) {
        // getBytes and new String use the platform default charset. Malformed input throws
        // IllegalArgumentException and a null src throws NullPointerException.
        byte[] decode = Base64.decode(src.getBytes(), Base64.NO_WRAP);
        return new String(decode);
    }

    /**
     * 计算摘要，返回16进制字符串
     */
    public static String hashHex(String src) {
        // Returns null for null input, for input equal to this fixed string, and when the digest
        // algorithm is unavailable.
        if (src == null || NPStringFog.decode("").equals(src)) {
            return null;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
            messageDigest.update(src.getBytes());
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {

        }

        return null;
    }

    /**
     * 字节流转换成16进制字符串
     */
    public static String toHexString(byte[] by) {
        if (by == null) return NPStringFog.decode("");
        // Two chars per byte, so a 16-byte digest gives 32 chars. A null array gives a fixed
        // string.
        StringBuffer sb = new StringBuffer(by.length * 2);
        for (byte b : by) {
            appendHexByte(sb, b);
        }
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte by) {
        // & 0xf removes sign extension, so the byte 0xA5 indexes the lookup string at 10 and then
        // at 5.
        sb.append(NPStringFog.decode("").charAt((by >> 4) & 0xf));
        sb.append(NPStringFog.decode("").charAt(by & 0xf));
    }

    /**
     * Blank input, meaning null, empty or whitespace-only, gives a fixed result. Otherwise every
     * match of the pattern is replaced. The pattern is compiled again on each call.
     */
    public static String cleanString(String value) {
        if (isBlank(value)) {
            return NPStringFog.decode("");
        }

        String vars = NPStringFog.decode("");
        Pattern pattern = Pattern.compile(vars);
        Matcher matcher = pattern.matcher(value);
        value = matcher.replaceAll(NPStringFog.decode(""));
        return value;
    }

    public static boolean isBlank(String value) {
        if (value == null)
            return true;
        if (value.length() == 0)
            return true;
        // trim drops leading and trailing chars up to U+0020, so a string of only spaces or tabs
        // counts as blank.
        return value.trim().length() == 0;
    }
}
