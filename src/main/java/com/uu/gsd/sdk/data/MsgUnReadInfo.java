/*
 * Unread-message counts parsed from JSON: one total from the top level and four further counts
 * from one nested object.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class MsgUnReadInfo implements Serializable {
	
	public int unreadCount;
	public int firstUnreadCount;
	public int secondUnreadCount;
	public int thirdUnreadCount;
	public int fourthUnreadCount;

	/**
	 * Returns null for null input. When the nested object is missing, the four counts stay 0 while
	 * the total is still read.
	 */
	public static MsgUnReadInfo parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		
		MsgUnReadInfo msg = new MsgUnReadInfo();
		
		msg.unreadCount = obj.optInt(NPStringFog.decode(""));
		JSONObject dt = obj.optJSONObject(NPStringFog.decode(""));
		if (dt != null) {
			msg.firstUnreadCount = dt.optInt(NPStringFog.decode(""));
			msg.secondUnreadCount = dt.optInt(NPStringFog.decode(""));
			dt.optInt(NPStringFog.decode(""));
			msg.thirdUnreadCount = dt.optInt(NPStringFog.decode(""));
			msg.fourthUnreadCount = dt.optInt(NPStringFog.decode(""));
		}
		return msg;
	}

}
