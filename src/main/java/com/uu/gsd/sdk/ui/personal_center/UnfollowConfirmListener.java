/*
 * Confirm handler for unfollowing one user. It shows the loading indicator, then asks
 * SocialApiClient to delete the friend by the user's name. The UnfollowResultListener receiving
 * the reply is built from this listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdAdvert;

final class UnfollowConfirmListener implements View.OnClickListener {
    final GsdAttentionAndFunsFragment fragment;
    final GsdAdvert user;

    UnfollowConfirmListener(GsdAttentionAndFunsFragment fragment, GsdAdvert user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
		fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).deleteFriend(
				this, user.name, new UnfollowResultListener(this, fragment.context)
		);
    }
}
