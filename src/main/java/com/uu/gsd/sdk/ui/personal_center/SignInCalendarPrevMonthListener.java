/*
 * Moves the calendar card back one month, then asks the fragment to load sign-in records for the
 * year and month held in its today field.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 上月签到日历点击事件 */
final class SignInCalendarPrevMonthListener implements View.OnClickListener {
	private GsdSignInCalendarFragment fragment;

	SignInCalendarPrevMonthListener(GsdSignInCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.calendarCard.previousMonth();
		fragment.loadMonthRecords(fragment.today.year, fragment.today.month);
	}
}
