/*
 * Parses a JSON array into beans by calling the subclass's parseItem once per index, in order, so
 * the subclass decides what each entry adds.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A bean of a list the server sends. Each entry of the array makes one bean at its place; an entry
 * that is no JSON object makes an empty bean.
 */
public abstract class BaseItem {

	/** Adds the bean parsed from the entry (null where the entry is no object) to the list. */
	public abstract void parseItem(List<BaseItem> items, JSONObject json);

	public List parseList(JSONArray array) {
		List<BaseItem> items = new ArrayList<BaseItem>();
		// A null array gives an empty list, never null.
		if (array == null) {
			return items;
		}
		for (int i = 0; i < array.length(); i++) {
			parseItem(items, array.optJSONObject(i));
		}
		return items;
	}

	public List parseItem(JSONArray array) {
		// Gives the same result as parseList, to which it only delegates.
		return parseList(array);
	}
}
