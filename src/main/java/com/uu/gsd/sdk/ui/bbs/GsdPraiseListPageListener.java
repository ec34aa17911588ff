/*
 * Handles the reply to one praise-list page request. Both outcomes reset the list view and hide
 * the loading indicator. Only success appends the returned praises, at the position given when the
 * request was made.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class GsdPraiseListPageListener extends OnSimpleJsonRequestListener {
	private int position;
	private GsdPraiseListFragment fragment;

	GsdPraiseListPageListener(GsdPraiseListFragment fragment, Context context, int position) {
		super(context);
		this.fragment = fragment;
		// Kept only so that onSuccess can tell appendPraises where the new page belongs.
		this.position = position;
	}

	@Override
	public final void onSuccess(JSONObject data) throws JSONException {
		fragment.listView.reset();
		fragment.dismissLoading();
		fragment.appendPraises(data, position);
	}

	@Override
	public final void onFail(int errorCode, String errorString) {
		fragment.listView.reset();
		// On failure the loaded items are left as they were.
		fragment.dismissLoading();
	}
}
