/*
 * Encrypts and decrypts strings with RSA, using key material fetched once through an SDKRouter
 * synchronous action and stored Base64-encoded. Encryption output is URL-safe Base64 without
 * padding or wrapping, while decrypt expects standard Base64 without wrapping.
 */
package com.ms.sdk.base.utils;

import android.util.Base64;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.utils.EncryptUtils;

import obfuse.NPStringFog;

/**
 * rsa工具类
 */
public class MsRsaUtil {
    /**
     * Evaluated when the class loads, so ApplicationCache must already hold the context. The key
     * is kept as Base64 bytes and decoded again on every call.
     */
    private static  byte[] fileValue = ((String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null)).getBytes();;

    public static String decrypt(String encryptStr) {
        return decrypt(Base64.decode(encryptStr, Base64.NO_WRAP));
    }

    private static String decrypt(byte[] encryptByte){

        byte[] result = EncryptUtils.decryptRSA(encryptByte, Base64.decode(fileValue, Base64.NO_WRAP), true,
                NPStringFog.decode(""));
        // Converting between strings and bytes uses the platform default charset in both
        // directions.
        return new String(result);
    }


    public static String encrypt(String str){
        return encrypt(str.getBytes());
    }

    private static String encrypt(byte[] encryptByte){

        byte[] result = EncryptUtils.encryptRSA(encryptByte,Base64.decode(fileValue, Base64.NO_WRAP),true,
                NPStringFog.decode(""));
        byte[] encode = Base64.encode(result, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new String(encode);
    }
}
