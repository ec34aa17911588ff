/*
 * Parses ranking entries with a name, score and count from a JSON array.
 */
package com.uu.gsd.sdk.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RankInfo {

	/**
	 * Returns null for a null array. Otherwise each element adds one entry, null where it is not
	 * an object, so the size matches the array length.
	 */
	public static List<RankInfo> parseList(org.json.JSONArray array) {
		List<RankInfo> ret = null;
		if (null != array) {
			ret = new ArrayList<RankInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				RankInfo info = null;
				if (null != o) {
					info = new RankInfo();
					info.name = o.optString(obfuse.NPStringFog.decode(""));
					o.optString(obfuse.NPStringFog.decode(""));
					info.count = o.optInt(obfuse.NPStringFog.decode(""));
					info.score = o.optInt(obfuse.NPStringFog.decode(""));
				}
				ret.add(info);
			}
		}
		return ret;
	}

	public String name;
	public int score;
	public int count;
}
