/*
 * Upload button handler that uses the fragment's uploading flag as a guard, so repeated taps start
 * only one upload; the flag is set before startUpload runs.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
	
	private SpecUploadVideoFragment fragment;
	
	UploadClickListener(SpecUploadVideoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.uploading)
			return;
		fragment.uploading = true;
		SpecUploadVideoFragment.startUpload(fragment);
	}
	
}
