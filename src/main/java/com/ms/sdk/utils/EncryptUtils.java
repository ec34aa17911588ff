/*
 * MD5 and RSA helpers that never throw: failures return "" for MD5 and null for RSA. encryptRSA
 * and decryptRSA differ only in the mode they pass to rsaTemplate, which rebuilds the key and the
 * Cipher on every call.
 */
package com.ms.sdk.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * MD5 digest and RSA with a key given as encoded bytes.
 */
public final class EncryptUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    /**
     * MD5 of the text's bytes as upper-case hex; "" for null.
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, so non-ASCII text hashes the same only
            // where that charset is the same.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes());
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first, masked with 0x0F to undo sign extension. For byte
                // 0xAF (−81), (−81 >> 4) & 0x0F = 0xA gives 'A', then 0xF gives 'F'.
                hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0F];
                hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0F];
            }
            return new String(hex);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param key         X.509 public key or PKCS#8 private key
     * @param isPublicKey which of the two the key is
     * @return the encrypted bytes, or null when the data, key or transformation don't fit
     */
    public static byte[] encryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        return rsaTemplate(data, key, isPublicKey, transformation, Cipher.ENCRYPT_MODE);
    }

    /**
     * @param key         X.509 public key or PKCS#8 private key
     * @param isPublicKey which of the two the key is
     * @return the decrypted bytes, or null when the data, key or transformation don't fit
     */
    public static byte[] decryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        return rsaTemplate(data, key, isPublicKey, transformation, Cipher.DECRYPT_MODE);
    }

    private static byte[] rsaTemplate(byte[] data, byte[] key, boolean isPublicKey, String transformation, int mode) {
        // Null or empty data or key returns null before any key is built.
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // X.509 is used when the flag is true and PKCS#8 otherwise; a key in the other
            // encoding throws and ends in null.
            Key rsaKey = isPublicKey ? keyFactory.generatePublic(new X509EncodedKeySpec(key))
                    : keyFactory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, rsaKey);
            // A single doFinal call, so the data must fit in one RSA block; longer input throws
            // and yields null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
