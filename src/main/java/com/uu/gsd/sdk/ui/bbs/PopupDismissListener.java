/*
 * Close-view handler for ConfirmPopup that dismisses the popup without running either
 * caller-supplied listener.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {

	private ConfirmPopup popup;

	PopupDismissListener(ConfirmPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

}
