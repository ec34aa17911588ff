package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.adapter.VideoDetailAdapter;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

final class UserActionListener implements VideoDetailAdapter.ActionListener {

	private GsdVideoPlayerFragment fragment;
	UserActionListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFollowClick() {
		fragment.followAuthor();
	}

	@Override
	public void onLikeClick() {
		fragment.likeVideo();
	}

	@Override
	public void onAuthorClick(String authorId) {
		// 打开用户信息中心
		GsdSdkMainActivity mainActivity = (GsdSdkMainActivity) fragment.getActivity();
		mainActivity.goToPlayerInfoCenter(authorId);
	}

}
