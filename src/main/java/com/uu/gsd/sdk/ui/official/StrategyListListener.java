/*
 * Handles the reply to the full strategy request. It replaces the fragment's two lists with
 * freshly parsed data, then refreshes the adapter and the list view.
 */
package com.uu.gsd.sdk.ui.official;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.NameValueItem;
import com.uu.gsd.sdk.data.NoticeInfo;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StrategyListListener extends OnSimpleJsonRequestListener {
    private GsdStrategyFragment fragment;

    StrategyListListener(GsdStrategyFragment fragment, Context context) {
        super(context);
		this.fragment = fragment;
    }

	@Override
	public final void onSuccess(JSONObject json)
			throws JSONException {
		// Both lists are cleared first, so a repeated load replaces entries instead of duplicating
		// them.
		fragment.strategies.clear();
		fragment.pagedStrategies.clear();
        // Both arrays are read from a nested object, and optJSONArray gives null for a missing
        // key.
        json = json.optJSONObject(NPStringFog.decode(""));
		JSONArray fixedArray = json.optJSONArray(NPStringFog.decode(""));
        JSONArray pagedArray = json.optJSONArray(NPStringFog.decode(""));
		fragment.strategies.addAll(NameValueItem.parseList(fixedArray));
		fragment.adapter.setGridItems(fragment.strategies);
        List list = NoticeInfo.parseList(pagedArray);
        // An empty first page marks the list as already at its last page, and nothing is added.
        if (list.size() == 0) {
            fragment.refreshListView.setLoadLastPage();
        } else {
			fragment.pagedStrategies.addAll(list);
		}
		// setItems runs even when nothing was added, so the adapter is always given the current
		// pagedStrategies list.
		fragment.adapter.setItems(fragment.pagedStrategies);
		fragment.dismissLoading();
		fragment.adapter.notifyDataSetChanged();
		// reset is called on both the success and the failure path, so the list view leaves its
		// loading state either way.
		fragment.refreshListView.reset();
    }

    @Override
    public final void onFail(int i, String s) {
		fragment.dismissLoading();
		fragment.refreshListView.reset();
    }
}
