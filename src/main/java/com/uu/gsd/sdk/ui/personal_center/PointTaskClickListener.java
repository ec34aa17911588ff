/*
 * On click, opens a new point-task fragment through the owning profile fragment, without arguments
 * or an event report.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class PointTaskClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	PointTaskClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.addFragment(new GsdPointTaskFragment());
	}

}
