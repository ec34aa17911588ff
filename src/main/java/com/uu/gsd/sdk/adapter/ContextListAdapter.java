/*
 * Base adapter that keeps a Context and a list, and answers count, item and id from that list,
 * with the position used as the id. The list must not be null, because getCount calls size() on it
 * directly.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ContextListAdapter extends BaseAdapter {

	private List items;

	protected Context context;

	public ContextListAdapter(Context c, List l) {
		this.context = c;
		this.items = l;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

}
