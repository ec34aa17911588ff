/*
 * Handles one page of the exchange record request. It appends parsed MallOrder items to the record
 * adapter and marks the list's last page when nothing comes back. Both success and failure end by
 * hiding loading and resetting the list.
 */
package com.uu.gsd.sdk.ui.mall;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MallOrder;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

final class ExchangeRecordCallback extends OnSimpleJsonRequestListener {

	private ExchangeRecordFragment fragment;
	
	ExchangeRecordCallback(ExchangeRecordFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONArray array = response.optJSONArray(NPStringFog.decode(""));
		if (array != null) {
			// Page 1 replaces the list: old records are cleared first, so a refresh does not show
			// duplicates.
			if (fragment.pageIndex == 1) {
				fragment.recordAdapter.clearItems();
			}

			List items = new MallOrder().parseList(array);
			if (!items.isEmpty()) {
				fragment.recordAdapter.addItems(items);

			} else {
				fragment.recordListView.setLoadLastPage();
			}
		} else {
			fragment.recordListView.setLoadLastPage();
		}
		fragment.dismissLoading();
		fragment.recordListView.reset();
	}

	@Override
	public void onFail(int error, String hint) {
		fragment.dismissLoading();
		fragment.recordListView.reset();
	}
}
