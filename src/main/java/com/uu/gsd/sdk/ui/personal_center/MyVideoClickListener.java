/*
 * On click, hides the second dot, which MyProfileLoadListener shows for a positive count, then
 * opens the my-video fragment and reports custom event 117.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.special.GsdMyVideoFragment;

final class MyVideoClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	MyVideoClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		fragment.setSecondDotVisible(false);
		fragment.addFragment(new GsdMyVideoFragment());
		GsdSdkHelper.reportCustomEvent(117, null);
	}

}
