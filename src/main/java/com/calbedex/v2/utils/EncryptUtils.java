package com.calbedex.v2.utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 解密
 */
public class EncryptUtils {

    /**
     * @param data           密文
     * @param key            公钥（X.509）或私钥（PKCS#8）编码
     * @param isPublicKey    key 是否为公钥
     * @param transformation 如 RSA/ECB/PKCS1Padding
     * @return 明文，失败时为 null
     */
    public static byte[] decryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Key rsaKey = isPublicKey
                    ? factory.generatePublic(new X509EncodedKeySpec(key))
                    : factory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, rsaKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
