/*
 * Turns the two row actions of the new-friend list into social API calls: the first action accepts
 * the row's friend request and the second rejects it. Each action shows the fragment's loading
 * indicator, and the result listener hides it again.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.adapter.UserListAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;

final class FriendActionListener implements UserListAdapter.UserActionListener {

	final NewFriendFragment fragment;

	FriendActionListener(NewFriendFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public final void onFirstAction(int position) {
		GsdUser user = (GsdUser) fragment.adapter.getItem(position);
		// A null item makes the action do nothing, so the indicator is never shown without a
		// request to clear it.
		if (user != null) {
			fragment.showLoading();
			SocialApiClient.getInstance(fragment.context)
					.acceptFriendRequest(
							FriendActionListener.this,
							user.uid,
							new AddFriendRequestListener(
									FriendActionListener.this,
									fragment.context, user));
		}
	}

	@Override
	public final void onSecondAction(int position) {
		GsdUser user = (GsdUser) fragment.adapter.getItem(position);
		if (user != null) {
			fragment.showLoading();
			SocialApiClient
					.getInstance(fragment.context)
					.rejectFriendRequest(this, user.uid,
							new RejectFriendRequestListener(this, fragment.context, user));
		}
	}
}
