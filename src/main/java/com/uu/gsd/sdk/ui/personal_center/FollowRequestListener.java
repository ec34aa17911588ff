/*
 * Receives the reply to a follow request for one item: on success it copies the returned sort
 * value onto that item and redraws the list, and on either outcome it closes the loading
 * indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowRequestListener extends OnSimpleJsonRequestListener {

	private GsdAttentionAndFunsFragment fragment;
	private GsdAdvert item;
	
	FollowRequestListener(GsdAttentionAndFunsFragment fragment, Context context, GsdAdvert item) {
		super(context);
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		JSONObject data = json.optJSONObject(NPStringFog.decode(""));
		// optInt gives 0 when the key is missing, so the item's sort becomes 0 in that case.
		int sort = data.optInt(NPStringFog.decode(""));
		item.sort = sort;
		fragment.adapter.notifyDataSetInvalidated();
	}
	
	@Override
	public final void onFail(int statusCode, String msg) {
		fragment.dismissLoading();
	}

}
