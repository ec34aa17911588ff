/*
 * Masks the middle digits of a phone number for display, and checks a string against a
 * phone-number pattern.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

/**
 * tool category：Phone number processing
 *
 */
public class PhoneNumberFormatUtil {

	public static String format(String phoneNumber) {
		if(TextUtils.isEmpty(phoneNumber)) return NPStringFog.decode("");
		// Inputs shorter than 7 characters are returned unchanged. For longer ones, characters 3
		// to 6 are replaced, so "13812345678" keeps "138" and "5678" around the mask.
		if(phoneNumber.length() < 7) return phoneNumber;
		String returnPhoneNumber;
		StringBuffer stringBuffer=new StringBuffer(phoneNumber);
		if(stringBuffer.length() >= 7)
			returnPhoneNumber = stringBuffer.replace(3, 7, NPStringFog.decode("")).toString();
		else returnPhoneNumber = stringBuffer.toString();
		return returnPhoneNumber;
	}

	/**
	 * @param phone
	 * @return
	 */
	public static boolean isPhone(String phone) {
		String regex = NPStringFog.decode("");
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(phone);
		// matches() requires the whole string to fit the pattern, and phone must be non-null.
		return matcher.matches();
	}

}
