/*
 * Replaces the rank list with the leader board entries parsed from one array of the reply, then
 * redraws; a failure keeps the old rows.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.PlayerRank;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerRankLoadListener extends OnSimpleJsonRequestListener {
	private PlayerRankFragment fragment;

	PlayerRankLoadListener(PlayerRankFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		// Clearing and then adding keeps the same list object that the adapter holds.
		fragment.ranks.clear();
		fragment.ranks.addAll(PlayerRank.parseList(json.optJSONArray(NPStringFog.decode(""))));
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
	}
}
