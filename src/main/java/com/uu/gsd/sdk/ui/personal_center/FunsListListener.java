/*
 * Handles one page of the user-list reply for GsdAttentionAndFunsFragment. It appends the parsed
 * users to items, marks the last page when the page comes back short or empty, and updates the
 * empty view.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FunsListListener extends OnSimpleJsonRequestListener {
	private GsdAttentionAndFunsFragment fragment;
	/**
	 * 1 marks a first-page load, which clears items before adding; any other value appends.
	 */
	private int pageType;

	FunsListListener(GsdAttentionAndFunsFragment fragment, Context context, int type) {
		super(context);
		this.fragment = fragment;
		pageType = type;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		if (pageType == 1) {
			fragment.items.clear();
		}
		fragment.dismissLoading();
		fragment.listView.reset();
		JSONArray userArray = json.optJSONArray(NPStringFog.decode(""));
		if (userArray != null && userArray.length() > 0) {
			fragment.items.addAll(GsdAdvert.parseList(userArray));
			// A page shorter than 20 entries is taken as the last one: 20 users leaves paging
			// open, while 13 ends it.
			if (userArray.length() < 20) {
				fragment.listView.setLoadLastPage();
			}
			fragment.adapter.notifyDataSetChanged();
		} else {
			// A missing or empty array ends paging without notifying the adapter.
			fragment.listView.setLoadLastPage();
		}
		// Runs on every success, so the empty view always reflects the current items.
		GsdAttentionAndFunsFragment.updateEmptyView(fragment);
	}

	@Override
	public final void onFail(int i, String s) {
		fragment.dismissLoading();
		fragment.listView.reset();
	}
}
