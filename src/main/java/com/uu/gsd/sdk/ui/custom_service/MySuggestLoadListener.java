/*
 * Handles the reply to a suggestion-page request for GsdMySuggestFragment. On success it parses
 * the array into suggestItems and updates the empty view; on both success and failure it dismisses
 * loading and resets the list's refresh state.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ProgramInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MySuggestLoadListener extends OnSimpleJsonRequestListener {
	private GsdMySuggestFragment suggestFragment;

	MySuggestLoadListener(GsdMySuggestFragment gsdMySuggestFragment, Context context) {
		super(context);
		suggestFragment = gsdMySuggestFragment;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		suggestFragment.dismissLoading();
		JSONArray array = response.optJSONArray(NPStringFog.decode(""));
		suggestFragment.listView.reset();
		if (array.length() >= 0) {
			// A page with fewer than 10 items marks the last page, so 7 items stop further footer
			// loading, while exactly 10 leave it on.
			if (array.length() < 10) {
				suggestFragment.listView.setLoadLastPage();
			}

			suggestFragment.suggestItems.addAll(ProgramInfo.parseList(array));
			suggestFragment.suggestAdapter.notifyDataSetChanged();
		}
		// Runs after the items are added, so the empty view reflects the new count.
		GsdMySuggestFragment.updateEmptyView(suggestFragment);
	}

	@Override
	public final void onFail(int code, String message) {
		suggestFragment.dismissLoading();
		suggestFragment.listView.reset();
	}
}
