/*
 * Reports custom event 83 and then leaves the upload guide fragment by popping it off the back
 * stack.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class UploadGuideBackClickListener implements View.OnClickListener {

	private GsdVideoUploadGuideFragment fragment;
	
	UploadGuideBackClickListener(GsdVideoUploadGuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(83, null);
        fragment.popBackStackSafely();
	}
}
