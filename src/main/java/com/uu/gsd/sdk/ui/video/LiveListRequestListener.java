/*
 * Handles the response to one page of the live stream list. It refreshes the list header, hides
 * loading, parses the returned array into the fragment's items and passes them to the adapter.
 * Page 0 goes through setItems and later pages through addItems. A page with fewer than ten
 * entries, or any failure, marks the list as at its last page.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LiveListRequestListener extends OnSimpleJsonRequestListener {
	private GsdLive314Fragment fragment;
	private int pageIndex;

	LiveListRequestListener(GsdLive314Fragment fragment,
			Context context, int pageIndex) {
		super(context);
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.listView.updateHeaderState();
		fragment.dismissLoading();
		JSONObject data = result.optJSONObject(NPStringFog.decode(""));
		JSONArray dataArray = data.optJSONArray(NPStringFog.decode(""));
		// When the array is missing, the items, the adapter and the last-page state are all left
		// unchanged.
		if (dataArray != null) {
			fragment.items.addAll(GsdVideoLiveInfo.parseList(dataArray));
			if (pageIndex == 0) {
				fragment.adapter.setItems(fragment.items);
			} else {
				fragment.adapter.addItems(fragment.items);
			}
			fragment.adapter.notifyDataSetChanged();
			if (dataArray.length() < 10) {
				fragment.listView.setLoadLastPage();
			}
		}
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		fragment.listView.updateHeaderState();
		fragment.listView.setLoadLastPage();
		fragment.dismissLoading();
	}
}
