/*
 * Builds reply beans from a JSON array, one per entry that is an object, reading each field with
 * optString.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/** A reply of a thread with its author. */
public class PostItem {
	public String uid;
	public String nickname;
	public String avatarUrl;
	public String pendantUrl;
	public String content;
	public String count;

	/** The replies of the array; entries that are no objects are skipped. */
	public static List parseList(JSONArray array) {
		List items = new ArrayList();
		// The array must not be null, since its length is read directly; the beans keep array
		// order.
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				PostItem item = new PostItem();
				// optString yields blank text for an absent key, so no field is ever null.
				item.uid = o.optString(NPStringFog.decode(""));
				item.nickname = o.optString(NPStringFog.decode(""));
				item.avatarUrl = o.optString(NPStringFog.decode(""));
				item.pendantUrl = o.optString(NPStringFog.decode(""));
				item.content = o.optString(NPStringFog.decode(""));
				item.count = o.optString(NPStringFog.decode(""));
				items.add(item);
			}
		}
		return items;
	}
}
