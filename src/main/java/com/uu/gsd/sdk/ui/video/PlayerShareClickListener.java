/*
 * Share button handler for the player fragment. It reports analytics event 89 and then starts
 * sharing through the fragment's static helper.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

/**
 * 分享
 * @see com.uu.gsd.sdk.ui.video.GsdVideoPlayerFragment
 */
final class PlayerShareClickListener implements View.OnClickListener {
	
	private GsdVideoPlayerFragment fragment;
	
	PlayerShareClickListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(89,null);
		GsdVideoPlayerFragment.shareVideo(fragment);
	}
}
