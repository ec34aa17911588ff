/*
 * Holds an id, name, icon and url read from one JSON object; parseItem makes a fresh instance per
 * element and appends it.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import org.json.JSONObject;

public final class SimpleInfo extends BaseItem {

	public final SimpleInfo parse(JSONObject o) {
		if (null != o) {
			id = o.optString(obfuse.NPStringFog.decode(""));
			name = o.optString(obfuse.NPStringFog.decode(""));
			icon = o.optString(obfuse.NPStringFog.decode(""));
			url = o.optString(obfuse.NPStringFog.decode(""));
		}
		return this;
	}

	@Override
	public final void parseItem(List list, JSONObject o) {
		list.add(new SimpleInfo().parse(o));
	}

	public String id;
	public String name;
	public String icon;
	public String url;
}
