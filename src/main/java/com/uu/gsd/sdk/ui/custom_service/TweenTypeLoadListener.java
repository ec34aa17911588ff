/*
 * Receives the server's reply for the tween-type list, turns its JSON array into TweenType objects
 * and stores them on the fragment as its picker items. Loading is dismissed first on every path,
 * success or failure, so the spinner is never left showing. A null reply, or a missing or empty
 * array, leaves the fragment's earlier picker items untouched.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TweenType;
import com.uu.gsd.sdk.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TweenTypeLoadListener extends OnSimpleJsonRequestListener {

	private TweenFragment fragment;

	TweenTypeLoadListener(TweenFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		if (json == null) {
			return;
		}

		JSONArray array = json.optJSONArray(NPStringFog.decode(""));
		if (ValidateUtil.isJsonArrayEmpty(array)) {
			return;
		}

		// Only a non-empty array reaches this point, so pickerItems is replaced and the loading
		// helper prepared only when there is something to show.
		fragment.pickerItems = parseTypes(array);
		fragment.ensureLoadingHelper();
	}

	@Override
	public final void onFail(int errorCode, String msg) {
		fragment.dismissLoading();
	}

	private List<TweenType> parseTypes(JSONArray array) {
		List<TweenType> list = new ArrayList<>();
		if (array != null) {
			// Entries that are not JSON objects are skipped, so the list can be shorter than the
			// array: an array of an object, a number and an object gives two types.
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				if (json != null) {
					TweenType type = new TweenType();
					if (json != null) {
						json.optString(NPStringFog.decode(""));
						type.name = json.optString(NPStringFog.decode(""));
					}
					list.add(type);
				}
			}
		}
		return list;
	}
}
