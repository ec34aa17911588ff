/*
 * Encrypts the seed string under a key made from a 16-character string and returns the ciphertext
 * as Base64 with no line breaks. encrypt builds the key spec and the cipher from fixed
 * transformation names, and createIv builds the IV from the same bytes through the reflective
 * instantiate helper.
 */
package cn.jiguang.verifysdk.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

public class AesEncryptor {

    private static <T> T instantiate(Class<T> typeToken, Object[] args, Class<?>[] parameterTypes) throws Exception {
        return typeToken.getConstructor(parameterTypes).newInstance(args);
    }

    public static String encrypt(String seed, String cleartext) throws Exception {
        if (cleartext == null) {
            return null;
        }
        // Only a 16-character string goes on; null or any other length returns null before any
        // cipher work. The key has 16 bytes only when each character encodes to one byte in the
        // default charset.
        if (cleartext.length() != 16) {
            return null;
        }
        byte[] rawKey = cleartext.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, NPStringFog.decode(""));
        Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
        // The key bytes also serve as the IV.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, createIv(cleartext.getBytes()));
        byte[] result = cipher.doFinal(seed.getBytes());
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    private static IvParameterSpec createIv(byte[] mHash) {
        IvParameterSpec ivParameterSpec = null;
        try {
            // If construction throws, the trace is printed and null is returned, and that null is
            // what encrypt passes to cipher.init.
            ivParameterSpec = instantiate(IvParameterSpec.class, new Object[]{mHash}, new Class[]{byte[].class});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ivParameterSpec;
    }
}
