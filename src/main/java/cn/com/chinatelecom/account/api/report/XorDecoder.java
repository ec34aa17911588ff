/*
 * Decodes a byte array by XOR-ing each byte with every byte of xorKey in turn, then builds a
 * String with the platform default charset. A null input or any other throw yields the decoded
 * fallback string.
 */
package cn.com.chinatelecom.account.api.report;

import obfuse.NPStringFog;

public class XorDecoder {
    private static byte[] xorKey = {};
    private static final String emptyString = "";

    public static String xorDecrypt(byte[] encrypted) {
        try {
            final int fullLength = encrypted.length;
            byte[] decrypted = new byte[fullLength];
            for (int i = 0; i < decrypted.length; i++) {
                decrypted[i] = encrypted[i];
                for (byte k : xorKey) {
                    decrypted[i] = (byte) (k ^ decrypted[i]);
                }
            }
            return new String(decrypted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return NPStringFog.decode("");
    }
}
