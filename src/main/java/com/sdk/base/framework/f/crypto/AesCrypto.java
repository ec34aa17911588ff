/*
 * Provides symmetric encryption helpers whose ciphertext travels as Base64 text. getOrCreateKey
 * supplies a random key kept in Device storage, and encrypt and decrypt take that key plus an IV,
 * both exactly 16 characters long. The same key and IV must be used on both sides;
 * decryptWithDefaultIv fixes the IV to DEFAULT_IV. encrypt reports every failure by logging and
 * returning null. decrypt returns null only for blank input and otherwise throws a wrapped
 * Exception.
 */
package com.sdk.base.framework.f.crypto;

import android.content.Context;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.util.BaseLogger;
import com.sdk.base.framework.utils.storage.Device;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

/**
 * <Pre>
 *     ClassName: AesCrypto
 *     Actor: 数据的加解密实现类
 *
 * </Pre>
 */
public class AesCrypto extends BaseLogger {
    private static final String TAG = "";
    /**
     * Used as the IV by decryptWithDefaultIv, so decrypt rejects that call unless this holds
     * exactly 16 characters.
     */
    private static String DEFAULT_IV = "";
    private static boolean DEBUG = BuildConfig.DEBUG;

    /**
     * 生成指定长度的随机字符串
     *
     * @param strLen
     * @return
     */
    public static String randomString(int strLen) {
        String strRet = NPStringFog.decode("");
        char[] ch;
        // SecureRandom drives every choice below: the branch, the letter case and the character.
        Random random = new SecureRandom();
        String caseRandom;
        for (int i = 0; i < strLen; i++) {
            caseRandom = random.nextInt(2) % 2 == 0 ? NPStringFog.decode("") : NPStringFog.decode("");
            if ("".equalsIgnoreCase(caseRandom)) {
                // The letter branch picks an uppercase (65) or lowercase (97) base with a coin
                // flip and adds 0 to 25. For example, 97 + 2 gives 'c' and 65 + 25 gives 'Z'.
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                ch = Character.toChars(choice + (random.nextInt(26)));
                strRet += ch[0];
            } else if (NPStringFog.decode("").equalsIgnoreCase(caseRandom)) {
                // The digit branch appends one character from 0 to 9.
                strRet += String.valueOf(random.nextInt(10));
            }
        }
        return strRet;
    }

    /**
     * 从缓存中获取密钥，若拿不到则生成随机串并写入缓存
     *
     * @param context
     * @return
     */
    public static String getOrCreateKey(Context context) {
        // Reuses the key stored under KEY_AES. When that key is missing or empty, it asks for a
        // 16-character string, which matches the length check in encrypt and decrypt, and stores
        // it so later calls get the same key.
        String key = Device.getString(context, BuildConfig.KEY_AES);
        if (Log2.isEmpty(key)) {
            key = randomString(16);
            Device.putString(context, BuildConfig.KEY_AES, key);
        }
        return key;
    }

    /**
     * aes加密
     *
     * @param content 明文字符串
     * @param key     密钥
     * @param iv      默认向量
     * @return
     */
    public static String encrypt(String content, String key, String iv) {
        try {
            // Null, empty and whitespace-only content all return null instead of being encrypted.
            if (content == null || content.length() == 0 || content.trim().length() == 0) {
                logError(TAG, NPStringFog.decode(""), "", DEBUG);
                return null;
            }
            if (key == null) {
                logError(TAG, NPStringFog.decode(""), "", DEBUG);
                return null;
            }
            if (key.length() != 16) {
                logError(TAG, NPStringFog.decode(""), "", DEBUG);
                return null;
            }
            // A null iv throws NullPointerException here, and the catch below turns it into a
            // logged null return like the other failures.
            if (iv.length() != 16) {
                logError(TAG, NPStringFog.decode(""), "", DEBUG);
                return null;
            }
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(NPStringFog.decode("")), NPStringFog.decode(""));
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes(NPStringFog.decode("")));
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(content.getBytes(NPStringFog.decode("")));
            // The raw cipher bytes are returned as Base64 text, which decrypt decodes before
            // decrypting.
            return Base64Util.encode(encrypted);
        } catch (Exception e) {
            logError(TAG, NPStringFog.decode(""), e.getMessage(), DEBUG);
            return null;
        }
    }

    /**
     * 采用默认向量解密
     *
     * @param data
     * @return
     */
    public static String decryptWithDefaultIv(String data, String key) throws Exception {
        return decrypt(data, key, DEFAULT_IV);
    }

    /**
     * aes解密
     *
     * @param data 密文
     * @param key  密钥
     * @param iv   默认向量
     * @return String
     * @throws Exception
     */
    public static String decrypt(String data, String key, String iv) throws Exception {
        try {
            // Blank ciphertext quietly returns null, while every other bad input throws.
            if (data == null || data.length() == 0 || data.trim().length() == 0) {
                return null;
            }
            if (key == null) {
                throw new Exception(NPStringFog.decode(""));
            }
            if (key.length() != 16) {
                throw new Exception(NPStringFog.decode(""));
            }
            if (iv.length() != 16) {
                throw new Exception(NPStringFog.decode(""));
            }
            byte[] encrypted = Base64Util.decode(data);
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(NPStringFog.decode("")), NPStringFog.decode(""));
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes(NPStringFog.decode("")));
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, NPStringFog.decode(""));
        } catch (Exception e) {
            // Every failure, including the validation exceptions thrown above, is rethrown as one
            // Exception with the original as its cause.
            throw new Exception(NPStringFog.decode(""), e);
        }
    }
}
