/*
 * Turns a byte array back into text by XORing every byte with each key byte in turn, and returns a
 * fixed fallback string if anything throws.
 */
package cn.com.chinatelecom.account.api.crypto;

import java.nio.charset.Charset;

import obfuse.NPStringFog;

/**
 * XOR解码器
 * 用于解密配置中的混淆字符串
 */
public class XorDecoder {

    private static final String EMPTY = "";
    private static final Charset charset = Charset.forName(NPStringFog.decode(""));

    // XOR 密钥 - 使用NPStringFog混淆存储
    private static byte[] key = NPStringFog.decode("").getBytes(charset);

    /**
     * 使用XOR算法解码字节数组
     * @param data 要解码的字节数组
     * @return 解码后的字符串
     */
    public static String xorDecode(byte[] data) {
        try {
            int dataLen = data.length;
            byte[] result = new byte[dataLen];
            for (int i = 0; i < dataLen; i++) {
                result[i] = data[i];
                // Applying every key byte in sequence equals one XOR with their combined fold; for
                // key bytes 0x0F and 0x03 the fold is 0x0C, so a data byte 0x41 becomes 0x4D.
                for (byte k : key) {
                    result[i] = (byte) (k ^ result[i]);
                }
            }
            return new String(result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return NPStringFog.decode("");
    }
}
