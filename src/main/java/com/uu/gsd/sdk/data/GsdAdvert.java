/*
 * Maps JSON advert objects onto GsdAdvert. parse copies nine fields from one object, and parseList
 * runs parse over each array element in order.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GsdAdvert {
	
	public int level;
	public String advertTitle;
	public String iconUrl;
	public String name;
	public String desc;
	public String imageUrl;
	public String url;
	public int sort;
	public int score;


	/**
	 * Returns null for a null object. Otherwise every field gets a value, because optInt falls
	 * back to 0 and optString to an empty string when a key is absent.
	 */
	public static GsdAdvert parse(JSONObject object) {
		if (object == null) {
			return null;
		}
		GsdAdvert ad = new GsdAdvert();
		ad.level = object.optInt(NPStringFog.decode(""));
		ad.score = object.optInt(NPStringFog.decode(""));
		ad.advertTitle = object.optString(NPStringFog.decode(""));
		ad.iconUrl = object.optString(NPStringFog.decode(""));
		ad.name = object.optString(NPStringFog.decode(""));
		ad.url = object.optString(NPStringFog.decode(""));
		ad.desc = object.optString(NPStringFog.decode(""));
		ad.imageUrl = object.optString(NPStringFog.decode(""));
		ad.sort = object.optInt(NPStringFog.decode(""));
		return ad;
	}


	/**
	 * A null or empty array gives null, not an empty list. An element that is not a JSON object
	 * makes optJSONObject return null, so parse returns null and that null is still added; the
	 * list size therefore equals the array length.
	 */
	public static List parseList(JSONArray json) {
		if (json == null || json.length() <= 0) {
			return null;
		}
		List ads = new ArrayList();
		for (int i = 0, n = json.length(); i < n; i++) {
			JSONObject obj = json.optJSONObject(i);
			GsdAdvert ad = parse(obj);
			
			ads.add(ad);
		}
		return ads;
	}

}
