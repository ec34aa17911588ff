/*
 * Click handler on the upload guide that reports analytics event 80 and then opens the video
 * launcher through the fragment's static helper.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class UploadGuideActionClickListener implements View.OnClickListener {

	private GsdVideoUploadGuideFragment fragment;
	
	UploadGuideActionClickListener(GsdVideoUploadGuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(80,null);
		GsdVideoUploadGuideFragment.openVideoLauncher(fragment);
	}

}
