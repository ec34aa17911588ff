/*
 * Encrypts or decrypts byte arrays with a javax.crypto Cipher, taking the key and IV as strings,
 * and converts to and from Base64 with no line wrapping. Everything runs through crypt, which
 * turns the key string into bytes, builds a SecretKeySpec and an IvParameterSpec, starts the
 * Cipher in the requested mode and calls doFinal. crypt returns null on failure instead of
 * throwing. decrypt sends a Base64 string through decryptBase64Bytes with a fixed key and IV and
 * turns the resulting bytes into a String.
 */
package cn.jiguang.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

public class AesCipher {
    /**
     * getConstructor finds only public constructors. If the constructor itself throws, the
     * exception reaches the caller wrapped in InvocationTargetException.
     */
    private static <T> T instantiate(Class<T> clz, Object[] args, Class<?>[] argTypes) throws InstantiationException
            , IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor<T> constructor = clz.getConstructor(argTypes);
        return constructor.newInstance(args);
    }

    /**
     * Any Throwable is caught here, logged and replaced by a fixed fallback string. This includes
     * the NullPointerException that new String raises when crypt returns null, and errors from
     * malformed Base64.
     */
    public static String decrypt(String src) {
        try {
            return new String(AesCipher.decryptBase64Bytes(src, NPStringFog.decode(""), ""));
        } catch (Throwable throwable) {
            Logger.error(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
    }

    public static String encryptToBase64(byte[] src, String keyString, String ivString) {
        byte[] encrypted = crypt(src, keyString, ivString, true);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * If reflective construction fails, the stack trace is printed and null is returned.
     */
    private static IvParameterSpec createIv(byte[] iv) {
        IvParameterSpec spec = null;
        try {
            spec = instantiate(IvParameterSpec.class, new Object[]{iv}, new Class[]{byte[].class});
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return spec;
    }

    /**
     * The key is split at length/2, so a 15-char key gives halves of 7 and 8 chars. Each half is
     * encoded and the two are copied back-to-back into an array sized by the char count. If a char
     * encodes to more than one byte, the copy overruns and throws, and crypt turns that into null.
     */
    private static byte[] encodeKeyBytes(String keyString, String charSet) throws UnsupportedEncodingException {
        byte[] encodingBytes = new byte[keyString.length()];
        byte[] encodeHalfFront = keyString.substring(0, keyString.length() / 2).getBytes(charSet);
        byte[] secretHalfLatter = keyString.substring(keyString.length() / 2).getBytes(charSet);
        System.arraycopy(encodeHalfFront, 0, encodingBytes, 0, encodeHalfFront.length);
        System.arraycopy(secretHalfLatter, 0, encodingBytes, encodeHalfFront.length, secretHalfLatter.length);
        return encodingBytes;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input. It is not caught here, so
     * direct callers see it.
     */
    public static byte[] decryptBase64Bytes(String base64, String keyString, String ivString) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return crypt(bytes, keyString, ivString, false);
    }

    /**
     * The method is synchronized on the class, so concurrent calls run one at a time. A null key
     * returns null at once. Any other failure is swallowed and also returns null, so callers
     * cannot tell the cause: a null ivString, an unsupported charset, or a bad padding or key
     * size.
     */
    public synchronized static byte[] crypt(byte[] src, String keyString, String ivString, boolean encrypt) {
        byte[] resultBytes = null;
        if (keyString == null) {
            return null;
        }
        try {
            byte[] keyb = encodeKeyBytes(keyString, NPStringFog.decode(""));
            SecretKeySpec key = new SecretKeySpec(keyb, NPStringFog.decode(""));
            IvParameterSpec iv = createIv(ivString.getBytes(NPStringFog.decode("")));
            Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, iv);
            resultBytes = cipher.doFinal(src);
        } catch (Throwable th) {
            // no.op
        }

        return resultBytes;
    }
}
