/*
 * Converts between byte arrays and uppercase hexadecimal text, and encodes strings to bytes with a
 * fixed charset, returning an empty array instead of throwing.
 */
package cn.jiguang.verifysdk.crypto;

import cn.jiguang.verifysdk.crypto2.Logger;

import obfuse.NPStringFog;

public class HexUtil {
    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    public static String toHexString(byte[] b) {
        if (b == null || b.length == 0) {
            return NPStringFog.decode("");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // The mask undoes sign extension: for byte 0xA5 (-91) the shift gives -6, and -6 &
            // 0x0f is 10, so 'A' is emitted, then 5 gives '5'.
            sb.append(HEX_DIGITS[(b[i] >> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static byte[] fromHexString(String s) {
        if (s == null)
            return null;
        char[] buf = s.toCharArray();
        // Two characters make one byte; with an odd length the final character is ignored.
        byte[] out = new byte[buf.length / 2];
        for (int i = 0; i < out.length; i++) {
            int x = Character.digit(buf[(i * 2)], 16) << 4 | Character.digit(buf[(i * 2 + 1)], 16);

            // x is 0 to 255 here; "FF" gives 255, which becomes -1, the same value the byte cast
            // alone would give.
            out[i] = ((byte) (x > 127 ? x - 256 : x));
        }
        return out;
    }

    public static byte[] stringToBytes(String str) {
        byte[] result = new byte[0];
        try {
            // A null str throws inside the try and, like an unsupported charset, is logged and
            // leaves the empty array as the result.
            result = str.getBytes(NPStringFog.decode(""));
        } catch (Throwable e) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return result;
    }

}
