/*
 * Encrypts with an RSA public key. parsePublicKey turns Base64 text into a PublicKey. encrypt runs
 * a cipher, named by cipherName, through ReflectBridge, and encryptToHex turns the ciphertext into
 * hex text via HexUtil. Every failure inside encrypt reaches the caller as a checked exception.
 */
package cn.jiguang.verifysdk.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cn.jiguang.verifysdk.crypto2.ReflectBridge;

import obfuse.NPStringFog;

public class RsaEncrypt {

    /**
     * Built once when the class loads; it names the cipher transformation passed to
     * ReflectBridge.getCipher.
     */
    private static String cipherName = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));

    public static String encryptToHex(String str, RSAPublicKey publicKey) throws Exception {
        // getBytes with no argument uses the platform default charset.
        byte[] bytes = encrypt(publicKey, str.getBytes());
        return HexUtil.toHexString(bytes);
    }


    public static PublicKey parsePublicKey(String s) throws Exception {
        byte[] buffer = Base64.decode(s, Base64.NO_WRAP);
        // The decoded bytes must be an X.509-encoded public key, or generatePublic throws.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return KeyFactory.getInstance(NPStringFog.decode("")).generatePublic(keySpec);
    }


    public static byte[] encrypt(RSAPublicKey pubKey, byte[] srcBytes) throws Exception {
        // A null key is rejected before any cipher work.
        if (pubKey != null) {
            try {
                // the cipher is created and run through reflection
                Object cipher = ReflectBridge.getCipher(cipherName);
                ReflectBridge.initCipher(cipher, Cipher.ENCRYPT_MODE, pubKey);
                return ReflectBridge.doFinal(cipher, srcBytes);
            } catch (NoSuchAlgorithmException e) {
                throw new Exception(NPStringFog.decode(""));
            } catch (NoSuchPaddingException e) {
                throw new NoSuchPaddingException(NPStringFog.decode(""));
            } catch (InvalidKeyException e) {
                throw new Exception(NPStringFog.decode(""));
            } catch (IllegalBlockSizeException e) {
                throw new Exception(NPStringFog.decode(""));
            } catch (BadPaddingException e) {
                throw new Exception(NPStringFog.decode(""));
            } catch (Throwable e) {
                throw new Exception(NPStringFog.decode(""));
            }

        } else {
            throw new Exception(NPStringFog.decode(""));
        }
    }

}
