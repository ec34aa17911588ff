/*
 * On click, calls the owning profile fragment's openSettings and does nothing else.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class MyProfileRefreshClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	MyProfileRefreshClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openSettings();
	}
}
