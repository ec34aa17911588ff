/*
 * Turns a JSON array of notices into NoticeInfo objects, skipping elements that are not JSON
 * objects, and derives a checked flag from one string field.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeInfo {

	/**
	 * Expects a non-null array. The result has one entry per object element, so it can be shorter
	 * than the array.
	 */
	public static List<NoticeInfo> parseList(JSONArray array) throws JSONException {
		List<NoticeInfo> list = new ArrayList<NoticeInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				list.add(parse(o));
			}
		}
		return list;
	}

	private static NoticeInfo parse(JSONObject o) {
		NoticeInfo info = null;
		if (null != o) {
			info = new NoticeInfo();
			o.optString(obfuse.NPStringFog.decode(""));
			info.icon = o.optString(obfuse.NPStringFog.decode(""));
			info.description = o.optString(obfuse.NPStringFog.decode(""));
			// optString returns a string rather than null, so equals is safe here; checked is true
			// only on an exact match with the fixed value.
			info.checked = o.optString(obfuse.NPStringFog.decode("")).equals(obfuse.NPStringFog.decode(""));
			info.id = o.optString(obfuse.NPStringFog.decode(""));
			info.url = o.optString(obfuse.NPStringFog.decode(""));
			info.title = o.optString(obfuse.NPStringFog.decode(""));
		}
		return info;
	}

	public String title;
	public String url;
	public String id;
	public String icon;
	public String description;
	public boolean checked;
}
