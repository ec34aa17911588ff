/*
 * Parses a topic object into GsdTopicInfo. It builds an entries list of GsdListItem from one
 * array, reads the scalar fields with optString and optInt, and builds a string list with
 * parseStrings. entries is private and read through getEntries.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GsdTopicInfo {
	
	public int pageCount;
	public String name;
	public String url;
	public String coverUrl;
	public String summary;
	public String author;

	public int total;
	
	public List strings;
	private List entries;

	
	public final List getEntries() {
		return entries;
	}
	
	/**
	 * Returns null for a null array, or else one entry per element. The cast means each element
	 * must be a string or a missing value; a number element would throw ClassCastException.
	 */
	private static List parseStrings(JSONArray array) {
		List strings = null;
		if (array != null) {
			strings = new ArrayList();
			for (int i = 0; i < array.length(); i ++) {
				strings.add((String) array.opt(i));
			}
		}
		return strings;
	}

	/**
	 * Returns null for a null object. entries stays null when its array is missing. When the array
	 * is present, entries has one slot per element, holding null for any element that is not an
	 * object.
	 */
	public static GsdTopicInfo parse(JSONObject json) {
		GsdTopicInfo info = null;
		if (json != null) {
			info = new GsdTopicInfo();
			JSONArray array = json.optJSONArray(NPStringFog.decode(""));
			List entries = null;
			if (array != null) {
				entries = new ArrayList();
				for (int i = 0; i < array.length(); i ++) {
					
					JSONObject obj = array.optJSONObject(i);
					GsdListItem item = null;
					if (obj != null) {
						// Only content, status, title, addTime and voiceUrl are copied onto each
						// item.
						item = new GsdListItem();
						
						item.content = obj.optString(NPStringFog.decode(""));
						item.status = obj.optString(NPStringFog.decode(""));
						item.title = obj.optString(NPStringFog.decode(""));
						item.addTime = obj.optString(NPStringFog.decode(""));
						item.voiceUrl = obj.optString(NPStringFog.decode(""));
						
						JSONObject m = obj.optJSONObject(NPStringFog.decode(""));
						if (m != null) {
							new GsdPlaceholder();
							m.optString(NPStringFog.decode(""));
							m.optString(NPStringFog.decode(""));
							m.optString(NPStringFog.decode(""));
							m.optString(NPStringFog.decode(""));
						}
					}
					entries.add(item);
				}
			}
			info.entries = entries;
			info.name = json.optString(NPStringFog.decode(""));
			info.pageCount = json.optInt(NPStringFog.decode(""));
			info.url = json.optString(NPStringFog.decode(""));
			info.coverUrl = json.optString(NPStringFog.decode(""));
			info.summary = json.optString(NPStringFog.decode(""));
			info.author = json.optString(NPStringFog.decode(""));
			info.total = json.optInt(NPStringFog.decode(""));
			info.strings = parseStrings(json.optJSONArray(NPStringFog.decode("")));

		}
		
		return info;
	}

}
