/*
 * Dismisses the gender popup on click without calling its gender listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 性别取消点击事件 */
final class GenderCancelListener implements View.OnClickListener {
	private GenderSelectPopup popup;

	GenderCancelListener(GenderSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
