/*
 * Decodes a Base64 payload and RSA-decrypts it with the Base64-decoded key from RSA_PUBLIC_KEY,
 * returning the result as text.
 */
package com.calbedex.v2.utils;

import android.util.Base64;

import com.ms.sdk.utils.EncryptUtils;

import obfuse.NPStringFog;

public class RSAUtil {

	private static String RSA_PUBLIC_KEY = "";

	/**
	 * Returns null when decoding or decryption throws, so callers get null instead of an
	 * exception.
	 */
	public static String decrypt(String encryptStr){
		String decryResult = null ;
		try {
			byte[] decoded = Base64.decode(encryptStr, Base64.NO_WRAP);
			byte[] keyBytes = Base64.decode(RSA_PUBLIC_KEY.getBytes(), Base64.NO_WRAP);
			byte[] decryBytes = EncryptUtils.decryptRSA(decoded,keyBytes,true,NPStringFog.decode(""));

			decryResult = new String(decryBytes) ;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryResult ;
	}
}
