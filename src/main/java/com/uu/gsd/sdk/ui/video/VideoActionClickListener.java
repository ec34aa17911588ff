/*
 * Click handler on the video screen that sends the fragment's video request. It does so only when
 * the detail and its video info are loaded, the video is not favorited and it has a play URL.
 */
package com.uu.gsd.sdk.ui.video;

import android.text.TextUtils;
import android.view.View;

final class VideoActionClickListener implements View.OnClickListener {
	private GsdVideo314Fragment fragment;
	VideoActionClickListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.videoDetail == null || fragment.videoDetail.videoInfo == null) {
			return;
		}
		if (!fragment.videoDetail.videoInfo.favorited && !TextUtils.isEmpty(fragment.videoDetail.videoInfo.playUrl)) {
			GsdVideo314Fragment.sendVideoRequest(fragment);
		}
	}
}
