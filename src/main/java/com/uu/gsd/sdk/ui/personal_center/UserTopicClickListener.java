package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class UserTopicClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	UserTopicClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new GsdUserTopicFragment());

		GsdSdkHelper.reportCustomEvent(116, null);

	}

}
