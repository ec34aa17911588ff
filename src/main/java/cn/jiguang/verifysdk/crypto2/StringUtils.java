/*
 * Helpers that hex-encode message digests and run small string checks. Both hex encoders pad
 * single-digit bytes to two characters, and both digest methods return a fixed fallback string
 * instead of throwing.
 */
package cn.jiguang.verifysdk.crypto2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

public class StringUtils {
    private static String toHexString(byte[] b) { //将二进制转换为16进制
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking maps a signed byte into 0..255, so -1 becomes 255 and hex "ff" instead of a
            // negative value.
            int value = b[i] & 0xFF;
            String tmp = Integer.toHexString(value);
            // Values below 16 give one hex digit, such as 0x0a giving "a", so a padding prefix is
            // added first to keep two characters per byte.
            if (tmp.length() == 1) {
                buffer.append(NPStringFog.decode(""));
            }
            buffer.append(tmp);
        }
        return buffer.toString();
    }

    public static boolean isEmpty(String value) {
        if (value == null) {
            return true;
        } else {
            // Whitespace-only text counts as empty, so "  " returns true, the same as null.
            return value.trim().length() == 0;
        }
    }

    public static String digestToHex(String text) {
        try {
            MessageDigest msgDigester = MessageDigest.getInstance(NPStringFog.decode(""));
            // Each char is cast to a byte, keeping only its low 8 bits rather than encoding the
            // text, so chars above 0xFF lose their high byte.
            char[] ac = text.toCharArray();
            byte[] bt = new byte[ac.length];
            for (int i = 0; i < ac.length; ++i) {
                bt[i] = (byte) ac[i];
            }
            byte[] result = msgDigester.digest(bt);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; ++i) {
                int t = ((int) result[i]) & 0xff;
                if (t < 0x10) {
                    sb.append(NPStringFog.decode(""));
                }
                sb.append(Integer.toHexString(t));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, returns the fixed fallback instead of throwing.
            return NPStringFog.decode("");
        }
    }

    public static String hashToHex(String content) {
        // Starts with the fallback value, which is returned unchanged if any step below throws,
        // including Throwable.
        String out = NPStringFog.decode("");
        try {
            /* 信息摘要 */
            MessageDigest digest = MessageDigest
                    .getInstance("");
            /*update：使用指定的 byte 数组更新摘要*/
            digest.update(content.getBytes(NPStringFog.decode("")));

            /*digest():通过执行诸如填充之类的最终操作完成哈希计算。在调用此方法之后，摘要被重置*/
            byte[] digestBytes = digest.digest();
            out = toHexString(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return out;
    }

    public static boolean matchesPattern(String input) {
        // The pattern is compiled on every call, and matches() requires the whole input to match;
        // a null input throws.
        Pattern pattern = Pattern.compile(NPStringFog.decode(""));
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }
}
