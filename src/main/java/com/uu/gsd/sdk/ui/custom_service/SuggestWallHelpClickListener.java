/*
 * Click handler that adds a SuggestHelperFragment over the suggestion wall and reports custom
 * event 32 with no extra data through GsdSdkHelper.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

/**
 * 帮助点击
 */
final class SuggestWallHelpClickListener implements View.OnClickListener {
	private SuggestWallFragment fragment;
	
	SuggestWallHelpClickListener(SuggestWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.addFragment(new SuggestHelperFragment());
		GsdSdkHelper.reportCustomEvent(32, null);
	}
}
