/*
 * Base64 decoding without line wrapping, plus a character shift applied to device identifiers.
 */
package com.ct.auth.accesscode;

import android.util.Base64;

import obfuse.NPStringFog;

public class EncodingUtil {
    public static byte[] decodeBase64(String base64EncodedString) {
        return Base64.decode(base64EncodedString, Base64.NO_WRAP);
    }

    // Offsets every character by two
    public static String shiftChars(String match) {
        String shiftMatch = NPStringFog.decode("");

        // Blank input, as judged by TextUtil.isBlank, returns the fixed default; otherwise "ab"
        // becomes "cd".
        if (!TextUtil.isBlank(match)) {
            char[] chars = match.toCharArray();

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < chars.length; i++) {
                builder.append((char)(chars[i] + 2));
            }

            shiftMatch = builder.toString();
        }

        return shiftMatch;
    }
}
