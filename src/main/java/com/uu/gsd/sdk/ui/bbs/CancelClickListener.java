/*
 * Cancel handler for ConfirmPopup: it runs the caller's cancel listener if one was set, then
 * dismisses the popup in every case.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private ConfirmPopup popup;

	CancelClickListener(ConfirmPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.cancelListener != null) {
			popup.cancelListener.onClick(v);
		}
		popup.dismiss();
	}

}
