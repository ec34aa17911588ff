/*
 * Ranking entry that extends GsdUser with a rank. parseList fills the inherited nickname, avatar,
 * address and number fields, plus rank, from each array element.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerRank extends GsdUser {
	
	public int rank;

	
	/**
	 * A null array gives an empty list. Each element adds one PlayerRank, and a non-object element
	 * leaves all of its fields at their defaults.
	 */
	public static ArrayList parseList(JSONArray array) {
		ArrayList items = new ArrayList();
		if (array != null) {
			for (int i = 0, n = array.length(); i < n; i++) {
				JSONObject obj = array.optJSONObject(i);
				PlayerRank item = new PlayerRank();
				if (obj != null) {
					item.nickname = obj.optString(NPStringFog.decode(""));
					item.avatar = obj.optString(NPStringFog.decode(""));
					item.address = obj.optString(NPStringFog.decode(""));
					item.number = obj.optString(NPStringFog.decode(""));
					item.rank = obj.optInt(NPStringFog.decode(""));
					obj.optString(NPStringFog.decode(""));
				}
				items.add(item);
			}
		}
		return items;
	}

}
