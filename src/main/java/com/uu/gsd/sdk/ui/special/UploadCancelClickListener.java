/*
 * Click handler whose only action is popping the SpecUploadVideoFragment page off the back stack.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.View;

final class UploadCancelClickListener implements View.OnClickListener {

	private SpecUploadVideoFragment fragment;

	UploadCancelClickListener(SpecUploadVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
