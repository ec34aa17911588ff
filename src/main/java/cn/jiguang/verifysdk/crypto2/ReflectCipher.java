/*
 * Encrypts a string with the salt used directly as a 16-character key, a fixed IV and a cipher
 * obtained through ReflectBridge, and returns single-line Base64.
 */
package cn.jiguang.verifysdk.crypto2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

public class ReflectCipher {
    private static final String providerClassName = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));

    public static String encrypt(String cleartext, String salt) throws Throwable {
        if (salt == null) {
            return null;
        }
        // Null or wrong-length input returns null before any reflection happens.
        if (salt.length() != 16) {
            return null;
        }
        byte[] raw = salt.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, NPStringFog.decode(""));
        // The cipher is created and driven through reflection
        Object cipher = ReflectBridge.getCipher(providerClassName);
        // The IV is the same constant on every call, so equal cleartext and salt give equal
        // output.
        Object paramSpec = ReflectBridge.newIvSpec(NPStringFog.decode("").getBytes());
        ReflectBridge.initCipherWithIv(cipher, Cipher.ENCRYPT_MODE, skeySpec, paramSpec);
        byte[] encrypted = ReflectBridge.doFinal(cipher, cleartext.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
