/*
 * Turns the three wheel positions of a DateSelectPopup into a DateInfo and hands it to the popup's
 * listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.data.DateInfo;

/** 日期确认点击事件 */
final class DateSelectConfirmListener implements View.OnClickListener {
	private DateSelectPopup popup;

	DateSelectConfirmListener(DateSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		// With no listener the click does nothing and the popup stays open; when there is one, it
		// is called before the popup is dismissed.
		if(null != popup.listener){
			String year = popup.years[popup.yearWheel.getCurrentItem()];
			String month =  popup.months[popup.monthWheel.getCurrentItem()];
			String day =  popup.days[popup.dayWheel.getCurrentItem()];
			DateInfo date = new DateInfo(year, month, day);
			popup.listener.onDateSelected(date);
			popup.dismiss();
		}
	}
}
