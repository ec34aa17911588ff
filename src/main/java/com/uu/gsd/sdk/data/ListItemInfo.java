/*
 * Parses a name and count pair per JSON element; a null element still adds an instance with a null
 * name and zero count.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import org.json.JSONObject;

public final class ListItemInfo extends BaseItem {

	@Override
	public final void parseItem(List list, JSONObject o) {
		ListItemInfo info = new ListItemInfo();
		if (null != o) {
			info.name = o.optString(obfuse.NPStringFog.decode(""));
			info.count = o.optInt(obfuse.NPStringFog.decode(""));
		}
		list.add(info);
	}

	public String name;
	public int count;
}
