/*
 * Converts user profile JSON into ProfileInfo objects, either one at a time through parse or as a
 * list through parseList.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ProfileInfo {

	/**
	 * A null array gives an empty list, not null; non-object elements are skipped.
	 */
	public static List<ProfileInfo> parseList(org.json.JSONArray array) {
		List<ProfileInfo> list = new ArrayList<ProfileInfo>();
		if (null != array) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (null != o) {
					list.add(ProfileInfo.parse(o));
				}
			}
		}
		return list;
	}

	public static ProfileInfo parse(JSONObject o) {
		// Always returns an instance. For a null object all fields stay null, and missing keys
		// read as empty strings.
		ProfileInfo info = new ProfileInfo();
		if (null != o) {
			info.uid = o.optString(obfuse.NPStringFog.decode(""));
			info.avatar = o.optString(obfuse.NPStringFog.decode(""));
			info.level = o.optString(obfuse.NPStringFog.decode(""));
			info.signature = o.optString(obfuse.NPStringFog.decode(""));
			info.nickname = o.optString(obfuse.NPStringFog.decode(""));
			info.role = o.optString(obfuse.NPStringFog.decode(""));
			o.optInt(obfuse.NPStringFog.decode(""));
		}
		return info;
	}

	public String uid;
	public String avatar;
	public String level;
	public String signature;
	public String nickname;
	public String role;
}
