/*
 * Closes the video grid popup when its footer view is clicked.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class PopupFooterClickListener implements View.OnClickListener {

	private VideoGridPopupWindow popupWindow;

	PopupFooterClickListener(VideoGridPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
