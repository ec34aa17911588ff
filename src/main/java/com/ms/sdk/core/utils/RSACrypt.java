/*
 * RSA key generation, signing and encryption helpers where every key crosses the API as a Base64
 * string without wrapping: private keys PKCS#8 encoded, public keys X.509 encoded. initKey
 * generates a 1024-bit pair into a map, and getPublicKey and getPrivateKey turn that map's entries
 * into the Base64 strings the other methods take as their key argument. decrypt handles a whole
 * payload: a JSON array of Base64 blocks, each decrypted with the public key, then joined and
 * URL-decoded. Every method except decrypt lets exceptions propagate to the caller; decrypt
 * catches them and returns null.
 */
package com.ms.sdk.core.utils;

import android.util.Base64;

import java.net.URLDecoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;

public class RSACrypt {
    public static final String KEY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "";

    private static final String PUBLIC_KEY = "";
    private static final String PRIVATE_KEY = "";

    /**
     * 用私钥对信息生成数字签名
     *
     * @param data       加密数据
     * @param privateKey 私钥,base64(0)加密
     */
    public static String sign(byte[] data, String privateKey) throws Exception {
        // 解密由base64编码的私钥
        byte[] keyBytes = Base64.decode(privateKey, Base64.NO_WRAP);
        // 构造PKCS8EncodedKeySpec对象
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        // 指定的加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
        // 取私钥匙对象
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // 用私钥对信息生成数字签名
        Signature signature = Signature.getInstance(NPStringFog.decode(""));
        // The signature covers the whole data array and is returned as unwrapped Base64, the form
        // verify expects for its sign argument.
        signature.initSign(priKey);
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 校验数字签名
     *
     * @param data      加密数据
     * @param publicKey 公钥,base64(0)加密
     * @param sign      数字签名
     * @return 校验成功返回true 失败返回false
     */
    public static boolean verify(byte[] data, String publicKey, String sign)
            throws Exception {
        // 解密由base64编码的公钥
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        // 构造X509EncodedKeySpec对象
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        // 指定的加密算法
        KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
        // 取公钥匙对象
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        // The signature algorithm name is obtained the same way as in sign, so this verifies
        // signatures produced there with the matching public key.
        Signature signature = Signature.getInstance(NPStringFog.decode(""));
        signature.initVerify(pubKey);
        signature.update(data);
        // 验证签名是否正常
        return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
    }

    /**
     * 解密<br>
     * 用私钥解密
     */
    public static byte[] decryptByPrivateKey(byte[] data, String key)
            throws Exception {
        // 对密钥解密
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
        Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        // The transformation is just the key factory's algorithm name with no explicit mode or
        // padding, so the provider's default for that name applies.
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // doFinal treats the input as a single RSA block, so the ciphertext must be exactly one
        // key-sized block; longer payloads go through decrypt, which splits them into blocks.
        return cipher.doFinal(data);
    }

    /**
     * 解密<br>
     * 用公钥解密
     */
    public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
        // 对密钥解密
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
        Key publicKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance(NPStringFog.decode(""));
        // Unlike decryptByPrivateKey, the transformation comes from a decoded literal, so its
        // padding has to match the one the encrypting side used.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * 解密后端加密的参数
     *
     * @param publicKey      公钥
     * @param encryptedParam 加密参数
     */
    public static String decrypt(String publicKey, String encryptedParam) {
        try {
            // The payload must be a JSON array of strings, each one Base64-encoded ciphertext
            // block.
            JSONArray jsonArray = new JSONArray(encryptedParam);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                // Each block is decoded and decrypted on its own, and its plaintext is appended in
                // array order using the platform default charset.
                byte[] bytes = Base64.decode(jsonArray.getString(i), Base64.NO_WRAP);
                bytes = decryptByPublicKey(bytes, publicKey);
                stringBuffer.append(new String(bytes));
            }
            // URL decoding runs once on the joined text, so an escape split across blocks still
            // decodes: blocks "a%2" and "0b" join to "a%20b", which becomes "a b".
            return URLDecoder.decode(stringBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密<br>
     * 用公钥加密
     */
    public static byte[] encryptByPublicKey(byte[] data, String key)
            throws Exception {
        // 对公钥解密
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);

        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
        Key publicKey = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        // Output from here is meant for decryptByPrivateKey; likewise encryptByPrivateKey pairs
        // with decryptByPublicKey.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        return cipher.doFinal(data);
    }

    /**
     * 加密<br>
     * 用私钥加密
     */
    public static byte[] encryptByPrivateKey(byte[] data, String key)
            throws Exception {
        // 对密钥解密
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);

        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
        Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);

        return cipher.doFinal(data);
    }

    /**
     * 取得私钥
     */
    public static String getPrivateKey(Map<String, Object> keyMap)
            throws Exception {
        // The entry name must match the one initKey used for the private key; a missing entry
        // makes key null and getEncoded throw a NullPointerException.
        Key key = (Key) keyMap.get(NPStringFog.decode(""));
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * 取得公钥
     */
    public static String getPublicKey(Map<String, Object> keyMap)
            throws Exception {
        // Looks up the public-key entry that initKey stored under its own name and encodes it as
        // unwrapped X.509 Base64.
        Key key = (Key) keyMap.get(NPStringFog.decode(""));
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * 初始化密钥
     */
    public static Map<String, Object> initKey() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator
                .getInstance(NPStringFog.decode(""));
        // A 1024-bit modulus makes each RSA ciphertext block 128 bytes, the block size the decrypt
        // methods expect.
        keyPairGen.initialize(1024);

        KeyPair keyPair = keyPairGen.generateKeyPair();

        // 公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

        // 私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        // Capacity 2 fits the two entries stored below, keyed by the names that getPublicKey and
        // getPrivateKey look up.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(NPStringFog.decode(""), publicKey);
        keyMap.put(NPStringFog.decode(""), privateKey);
        return keyMap;
    }
}
