/*
 * On click, starts the fragment's sign-in through its static helper and then reports custom event
 * 17 with no extra data.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

/** 签到日历签到点击事件 */
final class SignInCalendarSignListener implements View.OnClickListener {
	private GsdSignInCalendarFragment fragment;

	SignInCalendarSignListener(GsdSignInCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		GsdSignInCalendarFragment.signIn(fragment);
		GsdSdkHelper.reportCustomEvent(17, null);
	}
}
