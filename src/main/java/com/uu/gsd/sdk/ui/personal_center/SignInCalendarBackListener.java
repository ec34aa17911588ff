/*
 * Leaves the sign-in calendar by popping the fragment manager's back stack when its view is
 * clicked.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 签到日历返回点击事件 */
final class SignInCalendarBackListener implements View.OnClickListener {
	private GsdSignInCalendarFragment fragment;

	SignInCalendarBackListener(GsdSignInCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
