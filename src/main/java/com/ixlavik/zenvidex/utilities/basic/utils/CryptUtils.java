/*
 * Encrypts and decrypts strings with one AES key fixed at construction. encrypt turns UTF-8 text
 * into Base64 of the cipher bytes and decrypt reverses it, so only text made with the same key
 * text decrypts. Every failure is rethrown as IllegalStateException.
 */
package com.ixlavik.zenvidex.utilities.basic.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密：密钥由给定文本的 MD5 得到（AES），密文以 Base64 文本表示
 */
public class CryptUtils {
    private final SecretKeySpec mKey;

    public CryptUtils(String keyText) {
        try {
            // MD5 always yields 16 bytes, so the key is AES-128 whatever the key text's length; a
            // null key text also ends in IllegalStateException.
            byte[] key = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
            mKey = new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mKey);
            // PKCS5 padding rounds the cipher bytes up to a multiple of 16, so 5 bytes of text
            // give 16; NO_WRAP keeps the Base64 on one line.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, mKey);
            // Needs the same NO_WRAP flag and transformation as encrypt; input that does not
            // decode or unpad ends in IllegalStateException.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
