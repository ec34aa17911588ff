package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class MyAchieveClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	MyAchieveClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new GsdMyAchieveFragment());
		GsdSdkHelper.reportCustomEvent(118, null);
	}

}
