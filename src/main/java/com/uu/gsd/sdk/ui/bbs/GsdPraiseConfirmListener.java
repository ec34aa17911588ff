/*
 * Runs once the unfollow is confirmed. It shows the loading indicator and sends the delete-friend
 * request for the member's uid. GsdPraiseUnfollowCallback then updates the member and hides the
 * indicator.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.MemberItem;

/** Confirmed unfollow of a member. */
final class GsdPraiseConfirmListener implements View.OnClickListener {
	private GsdPraiseListFragment fragment;
	private MemberItem item;

	GsdPraiseConfirmListener(GsdPraiseListFragment fragment, MemberItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		fragment.showLoading();
		SocialApiClient.getInstance(fragment.context).deleteFriend(fragment, item.uid,
				new GsdPraiseUnfollowCallback(fragment, fragment.context, item));
	}
}
