/*
 * Handles the product request for ExchangeFragment: it hides loading, updates the fragment's
 * product from the response's nested object when present, and redraws through showProduct.
 */
package com.uu.gsd.sdk.ui.mall;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeRequestCallback extends OnSimpleJsonRequestListener {

	private ExchangeFragment fragment;

	ExchangeRequestCallback(ExchangeFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		
		JSONObject json = response.optJSONObject(NPStringFog.decode(""));
		if(json != null){
			fragment.product.updateFrom(json);
		}

		// Runs even when the nested object is missing, so the product is shown with its existing
		// values.
		ExchangeFragment.showProduct(fragment);

	}

	@Override
	public void onFail(int error, String hint) {
		fragment.dismissLoading();
	}

}
