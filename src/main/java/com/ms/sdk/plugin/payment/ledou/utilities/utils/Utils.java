/*
 * Groups static helpers: hex digests of text or bytes, a label chosen from the default locale, a
 * flat conversion from JSON to a map, and a lookup in the shared in-memory cache.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheMemoryUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具函数。
 */
public class Utils{

	/**
	 * 计算md5摘要，返回小写十六进制字符串
	 */
	public static String md5(String plain) {
		MessageDigest md5;
		try {
			// The algorithm name comes from a decoded string, and if the platform lacks that
			// algorithm, null is returned instead of a digest.
			md5 = MessageDigest.getInstance(NPStringFog.decode(""));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// getBytes uses the platform default charset, so the same text can hash differently on
		// devices with different defaults.
		byte[] bytes = md5.digest(plain.getBytes());
		StringBuffer sb = new StringBuffer();
		int t;
		String item;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns a negative byte such as -1 into 255, so toHexString gives ff
			// instead of ffffffff.
			t = bytes[i] & 0xff;
			item = Integer.toHexString(t);
			// Only values below 16, such as 0x0a printed as a, have one digit, and they get a
			// prefix here.
			if (item.length() == 1) {
				item = NPStringFog.decode("") + item;
			}
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * 计算md5摘要，返回小写十六进制字符串
	 */
	public static  String md5(byte[] buffer) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance(NPStringFog.decode(""));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		byte[] bytes = md5.digest(buffer);
		StringBuffer sb = new StringBuffer();
		int t;
		String item;
		for (int i = 0; i < bytes.length; i++) {
			t = bytes[i] & 0xff;
			item = Integer.toHexString(t);
			if (item.length() == 1) {
				item = NPStringFog.decode("") + item;
			}
			sb.append(item);
		}
		return sb.toString();
	}

	public static String getLanguage() {
		// Keeps this default for languages other than Chinese and English, while Chinese is split
		// on whether the country is China.
		String result = NPStringFog.decode("");
		Locale locale = Locale.getDefault();
		String tmpCountry = locale.getCountry();
		String tmpLanguage = locale.getLanguage();

		if (!Locale.CHINESE.getLanguage().equals(tmpLanguage)) {
			if (Locale.ENGLISH.getLanguage().equals(tmpLanguage)) {
				result = NPStringFog.decode("");
			}
		} else {
			if (Locale.CHINA.getCountry().equals(tmpCountry)) {
				result = NPStringFog.decode("");
			} else {
				result = NPStringFog.decode("");
			}
		}
		return result;
	}

	public static Map<String, Object> jsonStr2Map(String jsonstr) {
		try {
			if (jsonstr != null && !TextUtils.isEmpty(jsonstr)) {
				JSONObject jsonobj = new JSONObject(jsonstr);
				Map<String, Object> map = new HashMap<String, Object>();
				Iterator<String> iterator = jsonobj.keys();

				String key = null;
				String value = null;
				while (iterator.hasNext()) {
					key = iterator.next();
					// getString converts every value, nested objects and numbers included, to its
					// string form, so the map is one level deep.
					value = jsonobj.getString(key);
					map.put(String.valueOf(key), value);
				}
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null is returned both for null or empty input and after a JSONException.
		return null;
	}

	/**
	 * 获取UDID
	 * @param context 上下文
	 * @return 缓存中的UDID
	 */
	public static String getUdid(Context context){
		// A value stored under this key that is not a String would fail the cast.
		return (String) CacheMemoryUtils.getInstance().get(NPStringFog.decode(""));
	}

}
