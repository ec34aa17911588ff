/*
 * On click, pushes a new MallFragment through the owning profile fragment's addFragment, with no
 * arguments and no event report.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.ui.mall.MallFragment;

final class MallClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	MallClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new MallFragment());
	}

}
