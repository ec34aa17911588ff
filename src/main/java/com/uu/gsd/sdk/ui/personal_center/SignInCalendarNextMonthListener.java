/*
 * Moves the calendar card one month forward, then asks the fragment to load sign-in records for
 * the year and month held in its today field.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 下月签到日历点击 */
final class SignInCalendarNextMonthListener implements View.OnClickListener {
	private GsdSignInCalendarFragment fragment;

	SignInCalendarNextMonthListener(GsdSignInCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.calendarCard.nextMonth();
		fragment.loadMonthRecords(fragment.today.year, fragment.today.month);
	}
}
