/*
 * String helpers for padding, hex encoding, blank checks, case-insensitive region checks, regex
 * filtering and validation, message digests rendered as hex, and host checks that split on a
 * separator. The two static patterns and formatter are built once at class load and shared by
 * every caller. The digest methods differ mainly in how a String becomes bytes: the low byte of
 * each char, the platform default charset, or a named charset. Where failures are caught, most of
 * these methods return a fixed fallback string, an empty array or null instead of throwing.
 */
package cn.jiguang.util2;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

public class StringUtils2 {
    /**
     * Compiled once and shared. Pattern objects are immutable, so matchers can be created from
     * this one on any thread.
     */
    private static Pattern ipv4Pattern = Pattern.compile(NPStringFog.decode(""));
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.ENGLISH);


    /**
     * Appends the pad string once per missing position, so the result has exactly `length`
     * characters only if that string is one character long. Example: "ab" with length 5 gets three
     * appends. A null source throws NullPointerException.
     */
    public static String padRight(String source, int length) {
        int sourceLength = source.length();
        if (sourceLength >= length)
            return source;
        for (int i = 0; i < length - sourceLength; i++) {
            source = source + NPStringFog.decode("");
        }
        return source;
    }

    /**
     * Writes two characters per byte, high nibble first, each taken by index 0 to 15 from a lookup
     * string. Null input returns a fixed string instead of throwing.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return NPStringFog.decode("");
        StringBuffer hexBytes = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            appendHexByte(hexBytes, b);
        }
        return hexBytes.toString();
    }

    private static void appendHexByte(StringBuffer out, byte b) {
        // The arithmetic shift copies the sign bit in for negative bytes, and & 0x0f removes it.
        // Example: (byte) 0xA5 >> 4 is 0xFFFFFFFA, masked to 10; the low nibble is 5.
        out.append(NPStringFog.decode("").charAt((b >> 4) & 0x0f));
        out.append(NPStringFog.decode("").charAt(b & 0x0f));
    }

    public static boolean isBlank(String str) {
        if (str == null)
            return true;
        if (str.length() == 0)
            return true;
        // trim strips only characters up to U+0020, so strings of those characters count as blank,
        // but other Unicode spaces do not.
        return str.trim().length() == 0;
    }

    public static boolean startsWithIgnoreCase(final String string, final String searchString) {
        return regionMatchesIgnoreCase(string, searchString, 0);
    }

    /**
     * A negative index is treated as 0, and false is returned if the search would run past the
     * end. Each char matches if it is identical or equal after Character.toLowerCase. Example:
     * "HelloWorld", "world", 5: length 10 is at least 5 + 5, and every char matches
     * case-insensitively. Null arguments throw.
     */
    public static boolean regionMatchesIgnoreCase(String string, String searchString, int index) {
        if (index < 0)
            index = 0;
        if (string.length() < searchString.length() + index)
            return false;
        for (int i = 0; i < searchString.length(); i++) {
            char ch1 = string.charAt(index + i);
            char ch2 = searchString.charAt(i);
            if (ch1 != ch2 && Character.toLowerCase(ch1) != Character.toLowerCase(ch2)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Null, empty or whitespace-only input returns the fixed fallback without compiling the
     * pattern. Otherwise every match is replaced, and the pattern is compiled again on each call.
     */
    public static String stripInvalidChars(String s) {
        if (isBlank(s))
            return NPStringFog.decode("");
        Pattern pattern = Pattern.compile(NPStringFog.decode(""));
        Matcher matcher = pattern.matcher(s);
        return matcher.replaceAll(NPStringFog.decode(""));
    }


    public static String digestHex(byte[] source) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
            byte[] digestByte = messageDigest.digest(source);
            StringBuffer digestString = new StringBuffer();
            for (int i = 0; i < digestByte.length; i++) {
                int value = digestByte[i] & 0xFF;
                // Integer.toHexString gives a single digit below 0x10, so a padding string is
                // written first. Example: 0x0A becomes "a" after padding.
                if (value < 0x10) {
                    digestString.append(NPStringFog.decode(""));
                }
                digestString.append(Integer.toHexString(value));
            }
            return digestString.toString();
        } catch (Throwable t) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
    }

    /**
     * The char-to-byte cast keeps only the low 8 bits, so chars above U+00FF collide; for example,
     * U+0141 and U+0041 both become 0x41. Returns null on any exception, including a null string.
     */
    public static byte[] digestBytes(String s) {
        byte[] bt = null;
        char[] c = null;
        try {
            c = s.toCharArray();
            bt = new byte[c.length];
            for (int i = 0; i < c.length; i++) {
                bt[i] = (byte) c[i];
            }
            MessageDigest ma = MessageDigest.getInstance(NPStringFog.decode(""));
            return ma.digest(bt);
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Uses the same byte conversion as digestBytes, but hex-encodes the digest and returns a fixed
     * string instead of null on failure.
     */
    public static String digestStringHex(String s) {
        char[] c = null;
        byte[] bt = null;
        try {
            MessageDigest ma = MessageDigest.getInstance(NPStringFog.decode(""));
            // Each char is truncated to its low byte
            c = s.toCharArray();
            bt = new byte[c.length];
            for (int i = 0; i < c.length; i++) {
                bt[i] = (byte) c[i];
            }
            byte[] mab = ma.digest(bt);
            StringBuffer digestString = new StringBuffer();
            for (int i = 0; i < mab.length; i++) {
                int value = mab[i] & 0xFF;
                if (value < 0x10) {
                    digestString.append(NPStringFog.decode(""));
                }
                digestString.append(Integer.toHexString(value));
            }
            return digestString.toString();
        } catch (Exception e) {
            return NPStringFog.decode("");
        }
    }

    public static String digestUtf8Hex(String source) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(NPStringFog.decode(""));
            // An unsupported charset name throws UnsupportedEncodingException. That exception is
            // caught below, as is the NullPointerException from a null source.
            byte[] digestByte = messageDigest.digest(source.getBytes(NPStringFog.decode("")));
            StringBuffer digestString = new StringBuffer();
            for (int i = 0; i < digestByte.length; i++) {
                int value = digestByte[i] & 0xFF;
                if (value < 0x10) {
                    digestString.append(NPStringFog.decode(""));
                }
                digestString.append(Integer.toHexString(value));
            }
            return digestString.toString();
        } catch (Throwable t) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
    }

    /**
     * Fails if the separator occurs more than once; otherwise only the part
     * before the separator is matched against the pattern.
     */
    public static boolean isIpv4Address(String host) {
        if (TextUtils.isEmpty(host))
            return false;

        int index = host.indexOf(NPStringFog.decode(""));
        if (index >= 0) {
            int lastindex = host.lastIndexOf(NPStringFog.decode(""));
            if (index != lastindex) {
                return false;
            } else {
                // Everything from the single separator onward is dropped, so whatever follows it
                // is never checked.
                host = host.substring(0, index);
            }
        }
        return ipv4Pattern.matcher(host).matches();
    }

    /**
     * True only when the separator occurs at least twice, which shows up as different first and
     * last indexes. Null, empty or separator-free input gives false.
     */
    public static boolean hasDuplicateSeparator(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        int index = host.indexOf(NPStringFog.decode(""));
        if (index == -1) {
            return false;
        }
        int lastindex = host.lastIndexOf(NPStringFog.decode(""));
        if (lastindex != index) {
            return true;
        }
        return false;
    }

    /**
     * Empty input gives false, but any Throwable from compiling or matching gives true. Which
     * inputs pass depends only on the pattern string, since the body is otherwise the same as
     * isValidPattern.
     */
    public static boolean isValidFormat(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return false;
        }
        try {
            Pattern p = Pattern.compile(NPStringFog.decode(""));
            Matcher m = p.matcher(pattern);
            return m.matches();
        } catch (Throwable t) {
            return true;
        }
    }

    public static boolean isValidPattern(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return false;
        }
        try {
            Pattern p = Pattern.compile(NPStringFog.decode(""));
            Matcher m = p.matcher(pattern);
            return m.matches();
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Null or empty input gives a new zero-length array. If the named charset fails, the error is
     * logged and the platform default charset is used instead.
     */
    public static byte[] toBytes(String content) {
        if (TextUtils.isEmpty(content)) {
            return new byte[]{};
        } else {
            try {
                return content.getBytes(NPStringFog.decode(""));
            } catch (Throwable t) {
                LogUtil2.errorAll(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
                return content.getBytes();
            }
        }
    }

    /**
     * Returns null for null input, for input equal to the compared string, or for an unknown
     * algorithm. Bytes use the platform default charset, unlike digestUtf8Hex, and hex encoding
     * goes through bytesToHex.
     */
    public static String hashString(String content) {
        if (content == null || NPStringFog.decode("").equals(content)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(NPStringFog.decode(""));
            md.update(content.getBytes());
            return bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }


    /**
     * Empty or null input is returned unchanged. digestHex catches its own failures, so the
     * fallback here covers encoding errors; in that case the unhashed source is returned, and
     * callers cannot tell it apart from a digest by type.
     */
    public static String digestSafe(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        try {
            byte[] sourceByte = source.getBytes(NPStringFog.decode(""));
            return StringUtils2.digestHex(sourceByte);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return source;
    }


}
