/*
 * Reads a member record from a JSON object into public fields, and gives a separate read of a
 * level value from any object. GsdUser uses both: it takes the member's level from the outer user
 * object, not from the member object.
 */
package com.uu.gsd.sdk.data;

import java.io.Serializable;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class GsdMemberInfor implements Serializable {
	
	public String name;
	public String avatar;
	public int level;
	public String iconUrl;
	public String imageUrl;
	public String status;
	public String type;
	public int score;

	public GsdMemberInfor() {
		super();
	}

	/**
	 * Returns null for a null object. Otherwise missing strings become empty strings and missing
	 * numbers become 0.
	 */
	public static GsdMemberInfor parse(JSONObject object){
		GsdMemberInfor infor;
		
		infor = null;
		if(object != null) {
			infor = new GsdMemberInfor();
			infor.name = object.optString(NPStringFog.decode(""));
			infor.avatar = object.optString(NPStringFog.decode(""));
			NPStringFog.decode("").equals(object.optString(""));
			infor.status = object.optString(NPStringFog.decode(""));
			infor.score = object.optInt(NPStringFog.decode(""), 0);
			object.optInt(NPStringFog.decode(""), 0);
			object.optInt(NPStringFog.decode(""), 0);
			infor.level = object.optInt(NPStringFog.decode(""), 0);
			infor.type = object.optString(NPStringFog.decode(""));
			infor.iconUrl = object.optString(NPStringFog.decode(""));
			infor.imageUrl = object.optString(NPStringFog.decode(""));
		}
		
		return infor;
	}
	
	/**
	 * Unlike parse, this method has no null check, so object must not be null. A missing or
	 * unreadable value gives 0.
	 */
	public static int parseLevel(JSONObject object) {
		return object.optInt(NPStringFog.decode(""), 0);
	}
}
