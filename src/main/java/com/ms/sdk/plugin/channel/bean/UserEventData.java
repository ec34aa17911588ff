/*
 * Holds a user's real-name and contact details as public string fields, with null-tolerant
 * comparisons for the real-name flag, minors and age fields.
 */
package com.ms.sdk.plugin.channel.bean;

import obfuse.NPStringFog;

public class UserEventData {

	public String realNameFlag;
	public String minors;
	public String age;
	public String sex;
	public String idCardNumber = NPStringFog.decode("");
	public String name = NPStringFog.decode("");
	public String phoneNumber;


	public boolean equalsRealNameFlag(String flag) {
		// A null on either side returns false, so two null values never count as equal.
		if (realNameFlag != null && flag != null)
			return realNameFlag.equals(flag);
		return false;
	}

	public boolean equalsMinors(String flag) {
		if (minors != null && flag != null)
			return minors.equals(flag);
		return false;
	}

	public boolean equalsAge(String flag) {
		if (age != null && flag != null)
			return age.equals(flag);
		return false;
	}
}
