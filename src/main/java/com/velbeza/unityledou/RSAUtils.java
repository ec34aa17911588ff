/*
 * Encrypts and decrypts data with RSA keys given as Base64 strings, and can generate a key pair.
 * The String methods convert between text, bytes and Base64. The byte[] methods turn the key
 * string into a PublicKey or PrivateKey through the shared keyFactory and hand off to encrypt or
 * decrypt, which cut the data into blocks sized from KEY_SIZE. initKey stores a new pair in a map,
 * and getPublicKey and getPrivateKey read keys from such a map back as Base64 strings.
 */
package com.velbeza.unityledou;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import obfuse.NPStringFog;

public class RSAUtils {
	/* 非对称加密密钥算法 */
	protected static final String ALGORITHM_RSA = "RSA";

	/* 密钥长度 */
	private static int KEY_SIZE = 1024;

	private static final String PUBLIC_KEY = "";
	private static final String PRIVATE_KEY = "";

	/**
	 * Transformation passed to Cipher.getInstance by both encrypt and decrypt, so data sealed by
	 * one can be opened by the other only while both use this same value.
	 */
	private static String RSAC = "";

	/**
	 * Shared by getPrivateKey and getPublicKey; if the static block below cannot create it, it
	 * stays null and every later key parse throws a NullPointerException.
	 */
	private static KeyFactory keyFactory;

	static {
		try {
			keyFactory = KeyFactory.getInstance(NPStringFog.decode(""));
		} catch (NoSuchAlgorithmException e) {
			System.err.println(NPStringFog.decode(""));
			e.printStackTrace();
		}
	}

	/**
	 * Base64-decodes the input, decrypts it and builds the String with the platform default
	 * charset, so the matching encrypt call must have used the same charset.
	 */
	public static String decryptByPrivateKey(String input, String privateKey)
			throws Exception {
		byte[] temp = decryptByPrivateKey(decoderBASE64(input), privateKey);
		return new String(temp);
	}

	public static String decryptByPublicKey(String input, String publicKey)
			throws Exception {
		byte[] temp = decryptByPublicKey(decoderBASE64(input), publicKey);
		return new String(temp);
	}

	/**
	 * Turns the text into bytes with the platform default charset, encrypts them and returns the
	 * ciphertext as Base64 for the string decrypt methods to read back.
	 */
	public static String encryptByPrivateKey(String input, String privateKey)
			throws Exception {
		byte[] temp = encryptByPrivateKey(input.getBytes(), privateKey);
		return encoderBASE64(temp);

	}

	public static String encryptByPublicKey(String input, String publicKey)
			throws Exception {
		byte[] temp = encryptByPublicKey(input.getBytes(), publicKey);
		return encoderBASE64(temp);
	}

	public static byte[] decryptByPrivateKey(byte[] encryptedData,
			String privateKey) throws Exception {
		return decrypt(encryptedData, getPrivateKey(privateKey));
	}

	public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey)
			throws Exception {
		return decrypt(encryptedData, getPublicKey(publicKey));
	}

	public static byte[] encryptByPublicKey(byte[] data, String publicKey)
			throws Exception {
		return encrypt(data, getPublicKey(publicKey));
	}

	public static byte[] encryptByPrivateKey(byte[] data, String privateKey)
			throws Exception {
		return encrypt(data, getPrivateKey(privateKey));
	}

	private static byte[] decrypt(byte[] encrypted, Key privateKey)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {

		byte[] decryptedData = null;
		try {
			Cipher cipher = Cipher.getInstance(RSAC);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);

			int inputLen = encrypted.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// Ciphertext is cut into KEY_SIZE/8-byte blocks, and each block gets its own doFinal
			// call with the outputs joined: 384 bytes become three blocks of 128. The size comes
			// from KEY_SIZE, not from the key, so the key passed in must have that length.
			int keySize = KEY_SIZE / 8; // 128 bytes
			// 对数据分段解密
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > keySize) {
					cache = cipher.doFinal(encrypted, offSet, keySize);
				} else {
					cache = cipher.doFinal(encrypted, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				// The offset is rebuilt from the block count rather than added to, so after the
				// second block it is 2 * 128 = 256.
				offSet = i * keySize;
			}
			decryptedData = out.toByteArray();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedData;
	}

	private static byte[] encrypt(byte[] data, Key key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {

		byte[] encryptedData = null;
		try {
			Cipher cipher = Cipher.getInstance(RSAC);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			int keySize = KEY_SIZE / 8;

			// Plaintext chunks are 12 bytes shorter than a block to leave room for padding: 116
			// bytes at 1024 bits, so 300 bytes go out as 116, 116 and 68, giving 3 * 128 = 384
			// bytes of ciphertext.
			keySize = keySize - 12;
			int inputLen = data.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;
			// 对数据分段加密
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > keySize) {
					cache = cipher.doFinal(data, offSet, keySize);
				} else {
					cache = cipher.doFinal(data, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				offSet = i * keySize;
			}
			encryptedData = out.toByteArray();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedData;
	}

	/**
	 * Expects Base64 of a PKCS#8 encoded private key, the form Key.getEncoded returns for the
	 * private keys made by initKey.
	 */
	private static PrivateKey getPrivateKey(String privateKey) throws Exception {
		byte[] keyBytes;
		keyBytes = decoderBASE64(privateKey);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		return keyFactory.generatePrivate(keySpec);
	}

	/**
	 *  公钥
	 */
	private static PublicKey getPublicKey(String str) throws Exception {
		// Expects Base64 of an X.509 encoded public key, the form getEncoded gives for the public
		// keys from initKey.
		byte[] keyBytes;
		keyBytes = decoderBASE64(str);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		return keyFactory.generatePublic(keySpec);
	}

	/**
	 *  私钥
	 */
	public static String getPrivateKey(Map<String, Object> keyMap)
			throws Exception {
		// Reads the entry under the name initKey uses; a map without it yields a null key and a
		// NullPointerException on getEncoded.
		Key key = (Key) keyMap.get(NPStringFog.decode(""));
		return encoderBASE64(key.getEncoded());
	}

	/**
	 *  公钥
	 */
	public static String getPublicKey(Map<String, Object> keyMap)
			throws Exception {
		Key key = (Key) keyMap.get(NPStringFog.decode(""));
		return encoderBASE64(key.getEncoded());
	}

	/**
	 *  初始化密钥
	 */
	public static HashMap<String, Object> initKey() throws NoSuchAlgorithmException {
		KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(NPStringFog.decode(""));
		// Key length comes from KEY_SIZE, the same value encrypt and decrypt use to size their
		// blocks.
		keyPairGenerator.initialize(KEY_SIZE);
		KeyPair keyPair = keyPairGenerator.generateKeyPair();
		// 公钥
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		// 私钥
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		HashMap<String, Object> keyMap = new HashMap<String, Object>(2);
		keyMap.put(NPStringFog.decode(""), publicKey);
		keyMap.put(NPStringFog.decode(""), privateKey);
		return keyMap;
	}

	/**
	 * BASE64 解码
	 * @param key
	 *            需要解码的字符串
	 * @return 字节数组
	 */
	public static byte[] decoderBASE64(String key) throws IOException {
		// Android's Base64 signals malformed input with IllegalArgumentException rather than the
		// declared IOException.
		return Base64.decode(key, Base64.NO_PADDING);

	}

	/**
	 * BASE64 编码
	 * @param key
	 *            需要编码的字节数组
	 * @return 字符串
	 */
	public static String encoderBASE64(byte[] key) {
		// NO_PADDING drops the trailing '=' signs; without NO_WRAP, Android still breaks long
		// output into lines.
		return Base64.encodeToString(key, Base64.NO_PADDING);
	}
}
