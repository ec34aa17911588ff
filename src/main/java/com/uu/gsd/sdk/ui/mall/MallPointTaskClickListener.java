/*
 * Click handler that pushes a new GsdPointTaskFragment on the mall fragment, then reports custom
 * event 168 with no extra data.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.personal_center.GsdPointTaskFragment;

final class MallPointTaskClickListener implements View.OnClickListener {

	private MallFragment fragment;

	MallPointTaskClickListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new GsdPointTaskFragment());
		GsdSdkHelper.reportCustomEvent(168, null);
	}

}
