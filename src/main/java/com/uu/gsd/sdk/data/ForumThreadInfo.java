/*
 * Maps one JSON object onto a forum thread record with many public text fields plus a type, an
 * index and a raw item array, and turns a few fixed names into localized strings. A BaseItem list
 * parser calls parseItem once per element, which creates a fresh instance, fills it through parse
 * and appends it.
 */
package com.uu.gsd.sdk.data;

import android.content.Context;

import com.uu.gsd.sdk.MR;

import java.util.List;

import org.json.JSONObject;

public final class ForumThreadInfo extends BaseItem {

	/**
	 * Fills this instance in place and returns it so calls can be chained. A null object leaves
	 * every field at its default, null or 0. Missing string keys read as empty strings and missing
	 * integers as 0.
	 */
	public final ForumThreadInfo parse(JSONObject o) {
		if (null != o) {
			o.optInt(obfuse.NPStringFog.decode(""));
			title = o.optString(obfuse.NPStringFog.decode(""));
			o.optInt(obfuse.NPStringFog.decode(""));
			o.optString(obfuse.NPStringFog.decode(""));
			type = o.optInt(obfuse.NPStringFog.decode(""));
			content = o.optString(obfuse.NPStringFog.decode(""));
			o.optInt(obfuse.NPStringFog.decode(""));
			time = o.optString(obfuse.NPStringFog.decode(""));
			image = o.optString(obfuse.NPStringFog.decode(""));
			cover = o.optString(obfuse.NPStringFog.decode(""));
			url = o.optString(obfuse.NPStringFog.decode(""));
			icon = o.optString(obfuse.NPStringFog.decode(""));
			summary = o.optString(obfuse.NPStringFog.decode(""));
			category = o.optString(obfuse.NPStringFog.decode(""));
			tag = o.optString(obfuse.NPStringFog.decode(""));
			o.optString(obfuse.NPStringFog.decode(""));
			o.optString(obfuse.NPStringFog.decode(""));
			o.optString(obfuse.NPStringFog.decode(""));
			source = o.optString(obfuse.NPStringFog.decode(""));
			author = o.optString(obfuse.NPStringFog.decode(""));
			authorIcon = o.optString(obfuse.NPStringFog.decode(""));
			authorTitle = o.optString(obfuse.NPStringFog.decode(""));
			footer = o.optString(obfuse.NPStringFog.decode(""));
			o.optInt(obfuse.NPStringFog.decode(""));
			subtitle = o.optString(obfuse.NPStringFog.decode(""));
			label = o.optString(obfuse.NPStringFog.decode(""));
			note = o.optString(obfuse.NPStringFog.decode(""));
			index = o.optInt(obfuse.NPStringFog.decode(""));
			extra = o.optString(obfuse.NPStringFog.decode(""));
			// optJSONArray gives null when the key is absent or not an array, so callers must
			// check items before use.
			items = o.optJSONArray(obfuse.NPStringFog.decode(""));
		}
		return this;
	}

	@Override
	public final void parseItem(List list, JSONObject o) {
		// Each element gets its own instance, so list entries never share fields.
		list.add(new ForumThreadInfo().parse(o));
	}

	public int type;
	public int index;
	public String title;
	public String subtitle;
	public String label;

	public String note;

	public String content;
	public String time;
	public String image;
	public String cover;
	public String url;
	public String icon;
	public String summary;
	public String category;
	public String tag;
	public String source;
	public String author;
	public String authorIcon;
	public String authorTitle;
	public String footer;
	public String extra;
	public org.json.JSONArray items;

	/**
	 * Matches name against five fixed keys and, on a hit, looks up the paired string resource by
	 * name through MR with the given context. Any other name, including null, falls through to the
	 * constant fallback string.
	 */
	public static String getLocalizedString(Context c, String name) {
		if (obfuse.NPStringFog.decode("").equals(name)) {
			return MR.getStringByName(c, obfuse.NPStringFog.decode(""));
		} else if (obfuse.NPStringFog.decode("").equals(name)) {
			return MR.getStringByName(c, obfuse.NPStringFog.decode(""));
		} else if (obfuse.NPStringFog.decode("").equals(name)) {
			return MR.getStringByName(c, obfuse.NPStringFog.decode(""));
		} else if (obfuse.NPStringFog.decode("").equals(name)) {
			return MR.getStringByName(c, obfuse.NPStringFog.decode(""));
		} else if (obfuse.NPStringFog.decode("").equals(name)) {
			return MR.getStringByName(c, obfuse.NPStringFog.decode(""));
		} else {
			return obfuse.NPStringFog.decode("");
		}
	}
}
