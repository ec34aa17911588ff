/*
 * Closes the date popup it was built with when its view is clicked, without reporting any date.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 日期取消点击事件 */
final class DateSelectCancelListener implements View.OnClickListener {
	private DateSelectPopup popup;

	DateSelectCancelListener(DateSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
