/*
 * Makes random nonce strings and decrypts hex-encoded ciphertext, using a fixed IV and a key taken
 * from a string's bytes.
 */
package com.ct.auth.accesscode;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

public class CryptoUtil {
    /**
     * A single shared IV for all decryptions, taken from the string's bytes in the platform
     * default charset.
     */
    public static byte[] iv = NPStringFog.decode("").getBytes();

    /**
     * SecureRandom picks indices 0 to 61 from sourceString, so that string needs at least 62
     * characters or charAt throws. For example, length 16 gives 16 independent draws.
     */
    public static String generateRandomString(int length) {
        String sourceString = NPStringFog.decode("");

        Random random = new SecureRandom();
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            strBuffer.append(sourceString.charAt(random.nextInt(62)));
        }

        return strBuffer.toString();
    }

    /**
     * The key's bytes must be a length the cipher accepts; a 16-character ASCII nonce gives 16
     * bytes. Listed crypto exceptions return null, while a null key throws NullPointerException
     * out of the method.
     */
    public static String decryptAes(String data, String key) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), NPStringFog.decode(""));

            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] original = cipher.doFinal(HexUtil.hexToBytes(data));

            return new String(original);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

      return null;
    }

}
