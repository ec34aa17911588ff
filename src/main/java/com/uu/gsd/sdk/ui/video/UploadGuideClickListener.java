/*
 * Opens the upload guide from the home page after a real-name check. It first reports custom event
 * 79, then passes the page's isLoadingMore flag to the guide.
 */
package com.uu.gsd.sdk.ui.video;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class UploadGuideClickListener implements View.OnClickListener {
	
	private GsdVideoHomePageFragment homePage;
	
	UploadGuideClickListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View v) {
		// A true result from the check stops here, so no event is reported and no guide is opened.
		if (GsdSdkHelper.checkRealNameAuthFromFragment(homePage)) {
			return;
		}
		
		GsdSdkHelper.reportCustomEvent(79, null);
		
		Bundle args = new Bundle();
		// This boolean is the one GsdVideoUploadGuideFragment reads to show or hide its red point.
		args.putBoolean(NPStringFog.decode(""), homePage.isLoadingMore);
		GsdVideoUploadGuideFragment uploadFragment = new GsdVideoUploadGuideFragment();
		uploadFragment.setArguments(args);
		homePage.addFragment(uploadFragment);
	}

}
