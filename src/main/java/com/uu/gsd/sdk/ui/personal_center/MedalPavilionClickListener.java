/*
 * On click, opens a new medal pavilion fragment through the owning profile fragment, then reports
 * custom event 119 through GsdSdkHelper.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.personal_center.medal_pavilion.GsdMedalPavilionFragment;

final class MedalPavilionClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	MedalPavilionClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new GsdMedalPavilionFragment());

		GsdSdkHelper.reportCustomEvent(119, null);
	}

}
