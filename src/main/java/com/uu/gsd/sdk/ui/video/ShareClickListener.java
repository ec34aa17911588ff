/*
 * Sends the video action for the fragment's video only once its detail and video info have loaded;
 * taps before that do nothing.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	private GsdVideo314Fragment fragment;

	ShareClickListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.videoDetail != null && fragment.videoDetail.videoInfo != null) {
			GsdVideo314Fragment.sendVideoAction(fragment);
		}
	}
}
