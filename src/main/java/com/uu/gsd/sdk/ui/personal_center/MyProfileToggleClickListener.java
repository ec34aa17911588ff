/*
 * On click, toggles the visibility of the owning profile fragment's menu, then reports custom
 * event 120 through GsdSdkHelper each time.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class MyProfileToggleClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	MyProfileToggleClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleMenuVisibility();
		GsdSdkHelper.reportCustomEvent(120, null);
	}

}
