/*
 * Response handler for refusing a friend request. It reaches the list fragment through the
 * FriendActionListener that started the request, and changes that fragment's shared user list and
 * adapter.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import org.json.JSONException;
import org.json.JSONObject;

/** A refused friend request leaves the list. */
final class RejectFriendRequestListener extends OnSimpleJsonRequestListener {
	private FriendActionListener listener;
	private GsdUser user;

	RejectFriendRequestListener(FriendActionListener listener, Context context, GsdUser user) {
		super(context);
		this.listener = listener;
		this.user = user;
	}

	@Override
	public final void onSuccess(JSONObject data) throws JSONException {
		listener.fragment.dismissLoading();
		// remove(user) finds the entry by equals; on failure the list is left as it was and only
		// the loading indicator closes.
		listener.fragment.users.remove(user);
		listener.fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int code, String message) {
		listener.fragment.dismissLoading();
	}
}
