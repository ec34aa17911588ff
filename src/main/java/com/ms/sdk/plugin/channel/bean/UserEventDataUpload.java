/*
 * Regroups a UserEventData into an upload shape, with name and ID number going into a nested Value
 * and the real-name flag, minors, age, sex and phone going into a nested Ext.
 */
package com.ms.sdk.plugin.channel.bean;

import obfuse.NPStringFog;

public class UserEventDataUpload{

	public String eventId = NPStringFog.decode("");
	public String param = NPStringFog.decode("");
	public String pid;
	public Value value;
	public Ext ext;

	public UserEventDataUpload(UserEventData userEventData) {
		// The source's field references are copied as they are; eventId, param and pid are not
		// taken from the source and keep their field defaults.
		value = new Value();
		value.name = userEventData.name;
		value.idCardNumber = userEventData.idCardNumber;

		ext = new Ext();
		ext.phoneNumber = userEventData.phoneNumber;
		ext.realNameFlag = userEventData.realNameFlag;
		ext.minors = userEventData.minors;
		ext.age = userEventData.age;
		ext.sex = userEventData.sex;
	}

	public class Value {
		public String name;
		public String idCardNumber;
	}

	public class Ext {
		public String realNameFlag;
		public String minors;
		public String age;
		public String sex;
		public String phoneNumber;
	}
}
