/*
 * Routes the video detail adapter's actions to the player fragment. Follow and like go to its
 * static followAuthor and praiseVideo. Tapping an author opens that author's info center through
 * the hosting activity.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.adapter.VideoDetailAdapter;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

final class FragmentCommentItemListener implements VideoDetailAdapter.ActionListener {

	private GsdVideoPlayerFragment fragment;
	FragmentCommentItemListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFollowClick() {
		GsdVideoPlayerFragment.followAuthor(fragment);
	}

	@Override
	public void onLikeClick() {
		GsdVideoPlayerFragment.praiseVideo(fragment);
	}

	@Override
	public void onAuthorClick(String authorId) {
		// 打开用户信息中心
		GsdSdkMainActivity mainActivity = (GsdSdkMainActivity) fragment.getActivity();
		// The cast above needs getActivity to return a GsdSdkMainActivity, so the fragment must be
		// attached to one.
		mainActivity.goToPlayerInfoCenter(authorId);
	}

}
