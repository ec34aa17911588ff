/*
 * Encrypts text with AES in CBC mode and PKCS5 padding and returns Base64 without line breaks. The
 * key bytes are the 16-byte MD5 of the secret's UTF-8 text, so any string gives a 128-bit key. The
 * shared instance uses a secret taken from System.nanoTime when that instance is created.
 */
package com.cmic.sso.sdk.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC) for the request bodies: the key is the MD5 of the given secret.
 */
public class EncryptUtils {
    private static final EncryptUtils instance = new EncryptUtils();
    private final String secret = String.valueOf(System.nanoTime());

    public static EncryptUtils getInstance() {
        return instance;
    }

    public String encrypt(String text) {
        return encrypt(secret, text);
    }

    public static String encrypt(String key, String text) {
        try {
            // String.valueOf turns a null key or null text into the string null instead of
            // failing.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
            return Base64.encodeToString(cipher.doFinal(String.valueOf(text).getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is logged through Log2.error, which writes in every mode, and then an
            // empty string is returned.
            Log2.error(EncryptUtils.class.getName(), String.valueOf(e));
            return "";
        }
    }
}
