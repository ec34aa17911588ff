/*
 * Runs RSA operations with a public key given as encoded text, which RsaKeyParser parses.
 * encryptRsa returns Base64 ciphertext. decryptRsa decodes Base64 input, runs the cipher in
 * decrypt mode with the same key, and returns trimmed text. Both use TRANSFORMATION and the
 * platform default charset, so the peer must use the same charset for the text to match.
 */
package com.sdk.base.framework.f.rsa;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.util.BaseLogger;
import com.sdk.base.framework.f.crypto.Base64Util;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuse.NPStringFog;

/**
 * <Pre>
 *     ClassName: RsaCipher
 *     Actor: 使用RSA公钥加解密数据
 *
 * </Pre>
 */
public class RsaCipher extends BaseLogger {

    /**
     * The transformation passed to both Cipher.getInstance calls, so encryption and decryption
     * always use the same algorithm settings.
     */
    private static String TRANSFORMATION = "";

    public static String encryptRsa(String key, String content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A key that fails to parse comes back as null here, because RsaKeyParser logs errors
        // instead of throwing.
        PublicKey publicKey = RsaKeyParser.parsePublicKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64Util.encode(cipher.doFinal(content.getBytes(Charset.defaultCharset()))).toString();
    }

    /**
     * 通过公钥对数据进行rsa解密
     *
     * @param ciphertext
     * @param fn
     * @return
     */
    public static String decryptRsa(String ciphertext, String fn) throws Exception {
        // The key is parsed before the input is checked. A null key passes this cast and is
        // rejected in rsaCrypt, while a key of a different type throws ClassCastException.
        RSAPublicKey publicKey = (RSAPublicKey) RsaKeyParser.parsePublicKey(fn);
        if (Log2.isEmpty(ciphertext)) {
            throw new Exception(NPStringFog.decode(""));
        }
        byte[] en_result = rsaCrypt(publicKey, Base64Util.decode(ciphertext));
        // trim removes leading and trailing characters up to U+0020, including NUL, so padding
        // bytes of that range at either end disappear from the text.
        return new String(en_result, Charset.defaultCharset()).trim();
    }

    /**
     * 调用java Rsa解密
     *
     * @param key
     * @param bytes
     * @return
     * @throws Exception
     */
    private static byte[] rsaCrypt(RSAPublicKey key, byte[] bytes) throws Exception {
        // This is the only explicit null-key check on the decrypt path.
        if (key == null) {
            throw new Exception(NPStringFog.decode(""));
        } else {
            Cipher cp = null;
            try {
                cp = Cipher.getInstance(TRANSFORMATION);
                cp.init(Cipher.DECRYPT_MODE, key);
                return cp.doFinal(bytes);
            } catch (NoSuchAlgorithmException e) {
                throw new NoSuchAlgorithmException(NPStringFog.decode(""));
            } catch (NoSuchPaddingException e) {
                throw new NoSuchPaddingException(NPStringFog.decode(""));
            } catch (InvalidKeyException e) {
                throw new InvalidKeyException(NPStringFog.decode(""));
            } catch (IllegalBlockSizeException e) {
                throw new IllegalBlockSizeException(NPStringFog.decode(""));
            } catch (BadPaddingException e) {
                throw new BadPaddingException(NPStringFog.decode(""));
            }
        }
    }
}
