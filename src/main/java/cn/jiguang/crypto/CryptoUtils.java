/*
 * Helpers for the core's encrypted data: random key seeds, keys derived from a seed by hashing,
 * and AES to and from Base64.
 */
package cn.jiguang.crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import cn.jiguang.util.AesCipher;
import cn.jiguang.util2.StringUtils2;
import obfuse.NPStringFog;

/**
 * Keys of the core's encrypted data: a key seed goes with the data, the key is derived from it.
 */
public class CryptoUtils {

    private static final SecureRandom random = new SecureRandom();

    /**
     * A new non-zero 24-bit key seed.
     */
    public static int nextKeySeed() {
        // nextInt(0xFFFFFF) returns 0 to 0xFFFFFE, so adding 1 gives 1 to 0xFFFFFF and never zero.
        return random.nextInt(0xFFFFFF) + 1;
    }

    public static String deriveKey(long seed) {
        // The seed is appended as decimal text to a fixed prefix and hashed to hex, so the same
        // seed always gives the same key.
        return StringUtils2.digestStringHex(NPStringFog.decode("") + seed);
    }

    public static String encrypt(String value) {
        return AesCipher.encryptToBase64(value.getBytes(StandardCharsets.UTF_8), NPStringFog.decode(""), "");
    }

    public static String decryptString(String base64, String key, String iv) {
        byte[] plain = AesCipher.decryptBase64Bytes(base64, key, iv);
        // Null when decryption fails; otherwise the bytes are read as UTF-8.
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
