/*
 * Encrypts and decrypts packets with AES, using the last 16 characters of the key string as the
 * IV.
 */
package cn.jiguang.crypto;

import cn.jiguang.util.AesCipher;

/**
 * The second packet cipher (algorithm 2): AES with the IV taken from the end of the session key.
 */
public class AltCrypto {

    public byte[] encrypt(byte[] data, String key) {
        // The key must have at least 16 characters, or substring throws.
        return AesCipher.crypt(data, key, key.substring(key.length() - 16), true);
    }

    public byte[] decrypt(byte[] data, String key) {
        return AesCipher.crypt(data, key, key.substring(key.length() - 16), false);
    }
}
