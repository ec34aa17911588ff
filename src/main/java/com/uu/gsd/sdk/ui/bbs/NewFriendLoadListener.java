/*
 * Handles one page of the friend requests reply, parsed by GsdUser.parseList from one array. On
 * both outcomes it dismisses the indicator and resets the list's loading state.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** A page of friend requests; the first page replaces the list, an empty page ends it. */
final class NewFriendLoadListener extends OnSimpleJsonRequestListener {
	private NewFriendFragment fragment;
	private int page;

	NewFriendLoadListener(NewFriendFragment fragment, Context context, int page) {
		super(context);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		fragment.listView.reset();
		// The list is cleared only here, once the reply arrives, so the old rows stay visible
		// while page 1 reloads.
		if (page == 1) {
			fragment.users.clear();
		}
		List users = GsdUser.parseList(json.optJSONArray(NPStringFog.decode("")));
		// A null or empty page marks the list as having reached its last page; for page 1 this
		// leaves the list empty.
		if (users == null || users.isEmpty()) {
			fragment.listView.setLoadLastPage();
		} else {
			fragment.users.addAll(users);
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
		fragment.listView.reset();
	}
}
