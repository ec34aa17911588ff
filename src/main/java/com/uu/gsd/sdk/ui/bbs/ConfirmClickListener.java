/*
 * Confirm handler for ConfirmPopup: it runs the caller's confirm listener if one was set, then
 * dismisses the popup in every case.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	private ConfirmPopup popup;

	ConfirmClickListener(ConfirmPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.confirmListener != null) {
			popup.confirmListener.onClick(v);
		}
		popup.dismiss();
	}

}
