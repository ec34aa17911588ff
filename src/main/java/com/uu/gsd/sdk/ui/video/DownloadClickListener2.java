/*
 * Click handler that calls sendVideoRequest only after both the fragment's video detail and its
 * videoInfo are loaded.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class DownloadClickListener2 implements View.OnClickListener {

	private GsdVideo314Fragment fragment;

	DownloadClickListener2(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.videoDetail != null && fragment.videoDetail.videoInfo != null) {
			GsdVideo314Fragment.sendVideoRequest(fragment);
		}
	}
}
