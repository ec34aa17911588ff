/*
 * Encrypts and decrypts strings with DES under a string key, exchanging ciphertext as Base64 text
 * without line breaks. The public String methods handle the Base64 and byte conversion and
 * delegate to the private byte-array overloads, which build the key and initialise the cipher with
 * a fixed IV. Those overloads catch every exception, print it and return null.
 */
package com.ms.sdk.core.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import obfuse.NPStringFog;

public class Des {
    private static final String ivKey = "";
    private static final String ALGORITHM_DES = "";

    public static String encode(String keyStr, String str) {
        return Base64.encodeToString(encode(keyStr, str.getBytes()),
                Base64.NO_WRAP);
    }

    public static String decode(String keyStr, String str) {
        return new String(decode(keyStr,
                Base64.decode(str.getBytes(), Base64.NO_WRAP)));
    }

    private static byte[] encode(String keyStr, byte[] src) {
        try {
            // DESKeySpec uses the first 8 bytes of the key string in the platform charset and
            // throws for fewer than 8, which lands in the catch below.
            DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(NPStringFog.decode(""));
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            // The IV is built from the same fixed string in encode and decode; decoding only
            // recovers the plaintext when key string and IV match those used to encode.
            IvParameterSpec ivps = new IvParameterSpec(NPStringFog.decode("").getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, ivps);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so the public encode then passes null on to Base64.
        return null;
    }

    private static byte[] decode(String keyStr, byte[] src) {
        try {
            DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(NPStringFog.decode(""));
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            IvParameterSpec ivps = new IvParameterSpec(NPStringFog.decode("").getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, ivps);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
