/*
 * Handles the exchange detail response. It hides the fragment's loading view and loads the
 * response's nested object into the fragment's order. When the order then has detail items, it
 * builds a ContextHost adapter for them and fixes the list height so every row shows.
 */
package com.uu.gsd.sdk.ui.mall;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ContextHost;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.util.HashUtil;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeDetailCallback extends OnSimpleJsonRequestListener {

	private ExchangeDetailFragment fragment;

	ExchangeDetailCallback(ExchangeDetailFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		JSONObject json = response.optJSONObject(NPStringFog.decode(""));
		if (json != null) {
			fragment.order.loadDetails(json);
			List items = fragment.order.getDetails();

			// With a missing object or no detail items, the list view is left as it was.
			if (items != null && items.size() > 0) {
				fragment.detailAdapter = new ContextHost(
						fragment.context, MR.getIdByLayoutName(fragment.context,
								NPStringFog.decode("")), 1);
				fragment.detailListView
						.setAdapter(fragment.detailAdapter);
				fragment.detailAdapter.setItems(items);
				// Recomputes the list height from its items, so it has to run after setItems.
				HashUtil
						.fixListViewHeight(fragment.detailListView);
			}
		}
	}

	@Override
	public void onFail(int error, String hint) {
		fragment.dismissLoading();
	}

}
