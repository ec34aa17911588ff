/*
 * Provides symmetric encryption helpers: a random key string built from a UUID, plus an
 * encrypt/decrypt pair that drives a javax.crypto Cipher through ReflectBridge. encrypt turns text
 * into a hex string of cipher output, and decrypt reverses that. For decrypt to undo encrypt, both
 * must get the same key, and both use the same shared transformation and IV fields. Each logs and
 * returns null if any step throws, so callers must check for null.
 */
package cn.jiguang.verifysdk.crypto;

import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.ReflectBridge;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import obfuse.NPStringFog;

public class CryptoUtil {
    /**
     * The transformation string is Base64-decoded once at class load and shared by encrypt and
     * decrypt.
     */
    private static final String transformation = new String(Base64.decode(NPStringFog.decode(""), Base64.NO_WRAP));

    /**
     * Both directions build their IV spec from this one array.
     */
    private static byte[] iv = NPStringFog.decode("").getBytes();

    /**
     * Removes a substring from a random UUID string and keeps at most its first 16 characters. A
     * shorter result is used whole. The seed argument is never read. If anything throws, the
     * initial value of key is returned.
     */
    public static String randomKey(String seed) {
        String key = NPStringFog.decode("");
        try{
            String keyStr = UUID.randomUUID().toString();
            if (! TextUtils.isEmpty(keyStr)){
                keyStr = keyStr.replace(NPStringFog.decode(""), "");
                if (keyStr.length() >= 16){
                    key = keyStr.substring(0, 16);
                }else{
                    key = keyStr;
                }
            }
        }catch (Throwable t){
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }
        return key;
    }

    public static String encrypt(final String content, final String key) {
        try {
            Object ivSpec = ReflectBridge.newIvSpec(iv);
            // Key bytes come from the key string in the platform default charset, so a
            // 16-character ASCII key gives 16 key bytes.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), NPStringFog.decode(""));
            Object cipher = ReflectBridge.getCipher(transformation);
            byte[] byteContent = content.getBytes(NPStringFog.decode(""));
            ReflectBridge.initCipherWithIv(cipher, Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            byte[] result = ReflectBridge.doFinal(cipher, byteContent);
            // Cipher bytes are hex-encoded so the result can travel as text; decrypt expects this
            // hex form back.
            return HexUtil.toHexString(result);
        } catch (Throwable t) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }
        return null;
    }

    public static String decrypt(final String hexContent, final String key) {
        try {
            Object ivSpec = ReflectBridge.newIvSpec(iv);
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), NPStringFog.decode(""));
            Object cipher = ReflectBridge.getCipher(transformation);
            ReflectBridge.initCipherWithIv(cipher, Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] result = ReflectBridge.doFinal(cipher, HexUtil.fromHexString(hexContent));
            // The plaintext bytes are turned back into a String using the platform default
            // charset.
            return new String(result);
        } catch (Throwable t) {
            Logger.trace(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }
        return null;
    }
}
