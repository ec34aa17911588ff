/*
 * Builds beans for threads the user replied to from a JSON array, one per entry that is an object,
 * in array order.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/** A thread the user replied to. */
public class ReplyTopic {
	public String topicId;
	public String title;
	public String content;
	public String avatar;
	public String time;
	public String count;

	/** The threads of the array; entries that are no objects are skipped. */
	public static List parseList(JSONArray array) {
		List items = new ArrayList();
		// The array must not be null, since its length is read directly.
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				ReplyTopic topic = new ReplyTopic();
				// optString yields blank text for an absent key, so each field is a string and
				// never null.
				topic.topicId = o.optString(NPStringFog.decode(""));
				topic.title = o.optString(NPStringFog.decode(""));
				topic.content = o.optString(NPStringFog.decode(""));
				topic.avatar = o.optString(NPStringFog.decode(""));
				topic.time = o.optString(NPStringFog.decode(""));
				topic.count = o.optString(NPStringFog.decode(""));
				items.add(topic);
			}
		}
		return items;
	}
}
