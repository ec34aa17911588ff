/*
 * Click handler that starts the video upload by calling the fragment's static startUpload with the
 * fragment it was built with.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
	private GsdUploadVideoFragment fragment;

	UploadClickListener(GsdUploadVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdUploadVideoFragment.startUpload(fragment);
	}
}
