/*
 * Encrypts and decrypts strings with a 16-character key and carries the ciphertext as single-line
 * Base64. Both methods build the IV from the salt and key in the same way, so text encrypted with
 * one salt and key pair decrypts only with that same pair. The two IV derivations must be changed
 * together.
 */
package cn.jiguang.verifysdk.crypto2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

public class AesCipher {
    /**
     * Returns null instead of throwing when the key is null or not exactly 16 characters long, but
     * cipher errors still propagate to the caller.
     */
    public static String encrypt(String cleartext, String salt, String Key) throws Exception {
        if (Key == null) {
            return null;
        }
        if (Key.length() != 16) {
            return null;
        }
        byte[] raw = Key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, NPStringFog.decode(""));
        Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
        // IV is taken from the middle of a digest over salt and key
        String ivTmp = salt + NPStringFog.decode("");
        // Characters 8 through 23 of the lowercased hex digest give a 16-character IV string, so
        // the digest text must be at least 24 characters long.
        ivTmp = StringUtils.digestToHex(ivTmp + Key).toLowerCase().substring(8, 24);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivTmp.getBytes()));
        byte[] encrypted = cipher.doFinal(cleartext.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Unlike encrypt, any failure after the null check, including bad Base64, a wrong key or bad
     * padding, yields null rather than an exception.
     */
    public static String decrypt(String encrypted, String salt,String Key) throws Exception {
        if (Key == null) {
            return null;
        }
        try {
            if (Key.length() != 16) {
                return null;
            }
            byte[] raw = Key.getBytes(NPStringFog.decode(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, NPStringFog.decode(""));
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            String ivTmp = salt + NPStringFog.decode("");
            ivTmp = StringUtils.digestToHex(ivTmp + Key).toLowerCase().substring(8, 24);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivTmp.getBytes()));
            byte[] dectyptedBytes = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(dectyptedBytes);
        } catch (Exception e) {
            return null;
        }
    }
}
