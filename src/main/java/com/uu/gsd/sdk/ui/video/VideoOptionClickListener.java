/*
 * Click handler that starts the fragment's slide-in animation. It does so only once the video
 * detail and its video info have been loaded.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class VideoOptionClickListener implements View.OnClickListener {
	private GsdVideo314Fragment fragment;
	VideoOptionClickListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.videoDetail == null || fragment.videoDetail.videoInfo == null) {
			return;
		}
		fragment.slideInAnimator.start();
	}
}
