/*
 * Encrypts and decrypts strings with AES, producing and accepting Base64 text without line breaks.
 * The key is loaded once, in the static initializer, from a string obtained through an SDKRouter
 * synchronous action, then cut or padded to 16 characters. On every call, encrypt and decrypt
 * build a SecretKeySpec, an IvParameterSpec and a Cipher from constant strings. Both methods print
 * and swallow any exception and return null.
 */
package com.ms.sdk.base.utils;

import android.util.Base64;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

/**
 * Aes加密工具类
 *
 */
public class MsAesUtil {

    /**
     * 加密解密算法/加密模式/填充方式<br>
     * 可以任意选择，但此处要和加密解密端一致;
     */
    private static final String CIPHER_ECB_PKCS5 = "";
    private static final String IV_PARAMETER = "";

    /**
     * 转化成AES专用密钥<br>
     * 最低位数限制<br>
     * key需要为16位。<br>
     */
    private static byte[] _KEY;
    private static final String KEY_ALGORITHM = "AES";

    static {


        // Runs once when the class first loads, so ApplicationCache must already hold the
        // application context at that time.
        String key_pass = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);

        //非空才赋值
        if (!TextUtils.isEmpty(key_pass)) {
            // Keys of 16 or more characters are cut to their first 16.
            if (key_pass.length() >= 16) {
                try {
                    _KEY = key_pass.substring(0, 16).getBytes(NPStringFog.decode(""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                //补齐16位
                int gap = 16 - key_pass.length();
                StringBuffer buffer = new StringBuffer();
                buffer.append(key_pass);
                for (int i = 0; i < gap; i++) {
                    buffer.append(NPStringFog.decode(""));
                }

                try {

                    _KEY = buffer.toString().getBytes(NPStringFog.decode(""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 加密
     */
    public static String encrypt(String originStr) {
        try {
            // If the key was never set, because the router returned an empty result or the
            // encoding failed, _KEY is null; SecretKeySpec then throws and the method returns
            // null.
            SecretKeySpec secretKey = new SecretKeySpec(_KEY, NPStringFog.decode(""));
            // The IV bytes come from a constant string encoded with the platform default charset,
            // unlike the text, which uses a named charset.
            IvParameterSpec iv = new IvParameterSpec(NPStringFog.decode("").getBytes());

            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] res = cipher.doFinal(originStr.getBytes(NPStringFog.decode("")));
            return Base64.encodeToString(res, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     */
    public static String decrypt(String encryptStr) {

        try {
            SecretKeySpec secretKey = new SecretKeySpec(_KEY, NPStringFog.decode(""));
            IvParameterSpec iv = new IvParameterSpec(NPStringFog.decode("").getBytes());
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // Reverses encrypt step by step: Base64 without wrapping, then the cipher, then bytes
            // back to text with the same named charset.
            byte[] res = cipher.doFinal(Base64.decode(encryptStr, Base64.NO_WRAP));
            return new String(res, NPStringFog.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
