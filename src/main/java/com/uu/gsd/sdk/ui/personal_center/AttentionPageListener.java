/*
 * Receives one page of follow or fan entries for GsdOtherAttentionAndFunsFragment. It appends the
 * parsed GsdAdvert items to the fragment's list, tells the list view when the last page was
 * reached, and then refreshes the empty view.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AttentionPageListener extends OnSimpleJsonRequestListener {

	private GsdOtherAttentionAndFunsFragment fragment;
	private int pageType;

	AttentionPageListener(GsdOtherAttentionAndFunsFragment fragment,
			Context context, int pageType) {
		super(context);
		this.fragment = fragment;
		this.pageType = pageType;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		// Page 1 starts a fresh listing, so existing items are dropped; later pages append to
		// them.
		if (pageType == 1) {
			fragment.items.clear();
		}
		fragment.dismissLoading();
		fragment.listView.reset();
		JSONArray arr = json.optJSONArray(NPStringFog.decode(""));
		if (arr != null && arr.length() > 0) {
			fragment.items.addAll(GsdAdvert.parseList(arr));
			// A page with fewer than 20 entries is treated as the final one; for example, 7
			// entries marks the last page.
			if (arr.length() < 20) {
				fragment.listView.setLoadLastPage();
			}
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.listView.setLoadLastPage();
		}
		GsdOtherAttentionAndFunsFragment.updateEmptyView(fragment);
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
		fragment.listView.reset();
	}
}
