/*
 * Handles the mall product-list response. It dismisses loading, empties all three product lists,
 * parses the returned array into allProducts, passes them to MallFragment.splitProducts and
 * refreshes the adapter; on page 1 it also sets the title from the response.
 */
package com.uu.gsd.sdk.ui.mall;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MallProduct;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductListRequestListener extends OnSimpleJsonRequestListener {

	private MallFragment fragment;

	ProductListRequestListener(MallFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();

		// The lists are cleared on every success, so each response replaces what was shown rather
		// than appending to it.
		fragment.allProducts.clear();
		fragment.regularProducts.clear();
		fragment.limitedProducts.clear();
		JSONObject data = json.optJSONObject(NPStringFog.decode(""));
		// data is used without a null check; a response lacking that object throws here.
		JSONArray list = data.optJSONArray(NPStringFog.decode(""));
		if (fragment.page == 1) {
			fragment.allProducts.clear();
			fragment.titleView.setText(data.optString(NPStringFog.decode("")));
		}

		if (list != null && list.length() > 0) {
			fragment.allProducts.addAll(MallProduct.parseList(list));
			MallFragment.splitProducts(fragment, fragment.allProducts);
			fragment.adapter.notifyDataSetChanged();

			// Any non-empty batch under 10000 items marks the list as at its last page, e.g. a
			// batch of 25 does.
			if (list.length() < 10000)
				fragment.refreshListView.setLoadLastPage();
		}

	}

	@Override
	public final void onFail(int errCode, String desc) {
		fragment.dismissLoading();
	}

}
