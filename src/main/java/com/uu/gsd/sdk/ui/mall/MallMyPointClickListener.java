/*
 * Click handler that opens MyPointFragment through MallFragment.openMyPoint, then reports custom
 * event 14 with no extra data.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class MallMyPointClickListener implements View.OnClickListener {

	private MallFragment fragment;

	MallMyPointClickListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MallFragment.openMyPoint(fragment);
		GsdSdkHelper.reportCustomEvent(14, null);
	}

}
