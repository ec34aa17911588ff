package com.uu.gsd.sdk.data;

import java.io.Serializable;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class MsgUnReadInfo implements Serializable {
	
	public int total;
	public int chat;
	public int notice;
	public int system;
	public int friend;

	public static MsgUnReadInfo parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		
		MsgUnReadInfo msg = new MsgUnReadInfo();
		
		msg.total = obj.optInt(NPStringFog.decode(""));
		JSONObject dt = obj.optJSONObject(NPStringFog.decode(""));
		if (dt != null) {
			msg.chat = dt.optInt(NPStringFog.decode(""));
			msg.notice = dt.optInt(NPStringFog.decode(""));
			dt.optInt(NPStringFog.decode(""));
			msg.system = dt.optInt(NPStringFog.decode(""));
			msg.friend = dt.optInt(NPStringFog.decode(""));
		}
		return msg;
	}

}
