/*
 * Turns Base64 X.509 public-key text into an RSAPublicKey and encrypts strings with that key,
 * returning Base64 text. Callers parse the key once with parsePublicKey and then pass it to
 * encrypt; neither method keeps any state.
 */
package cn.jiguang.verifysdk.crypto2;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import obfuse.NPStringFog;

public class RsaUtil {
    // 加密
    public static String encrypt(String rawText, RSAPublicKey publicKey) throws Exception {
        // get a cipher object
        final Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));

        // encrypt the plain text using the public key
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getBytes() uses the platform default charset, so the bytes encrypted for non-ASCII text
        // depend on it.
        byte[] cipherText = cipher.doFinal(rawText.getBytes());

        // NO_WRAP keeps the result on one line with no inserted newlines.
        return new String(Base64.encode(cipherText, Base64.NO_WRAP), NPStringFog.decode(""));
    }

    // 加载公钥
    public static RSAPublicKey parsePublicKey(String keyDate) throws Exception {
        try {
            // The text must be unwrapped Base64; malformed input makes Base64.decode throw
            // IllegalArgumentException, which none of the catches below handle.
            byte[] buffer = Base64.decode(keyDate, Base64.NO_WRAP);
            KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            // Each handled failure is rethrown as a plain Exception with a fixed message, without
            // the original exception attached as its cause.
            throw new Exception(NPStringFog.decode(""));
        } catch (InvalidKeySpecException e) {
            throw new Exception(NPStringFog.decode(""));
        } catch (NullPointerException e) {
            throw new Exception(NPStringFog.decode(""));
        }
    }
}
