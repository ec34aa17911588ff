/*
 * String helpers: an emptiness test that also treats one fixed decoded string as empty, and a
 * digest that returns the hash as lowercase hex, or null when the algorithm is missing.
 */
package com.zenvidex.library.nuuid.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import obfuse.NPStringFog;

/**
 * 涉及到字符串的工具方法
 **/

public class UuidTextUtil {

    public static boolean isEmpty(CharSequence str) {
        // Null, zero length, or equality with the decoded constant all count as empty.
        if (null == str || str.length() == 0 || str.equals(NPStringFog.decode(""))) {
            return true;
        } else {
            return false;
        }
    }

    public static String md5(String value) {
        try {
            // Create Hash
            MessageDigest digest = MessageDigest.getInstance(NPStringFog.decode(""));
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] bytes = digest.digest(value.getBytes());

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF makes negative bytes map to 0 to 255 before hex conversion;
                // single-digit results get a decoded prefix before being appended.
                String h = Integer.toHexString(0xFF & bytes[i]);
                if (h.length() == 1) {
                    h = NPStringFog.decode("") + h;
                }
                hexString.append(h);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

}
