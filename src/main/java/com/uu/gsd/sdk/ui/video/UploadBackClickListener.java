/*
 * Leaves the upload video fragment by popping it off the back stack when the back view is clicked.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class UploadBackClickListener implements View.OnClickListener {

	private GsdUploadVideoFragment fragment;

	UploadBackClickListener(GsdUploadVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
