/*
 * The listener runs before dismiss, so it runs while the dialog is still showing; with no listener
 * set, the dialog only closes.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

/** The confirm button of ConfirmDialog2: hands the click to the dialog's listener and closes it. */
final class UseCallback implements View.OnClickListener {

	private ConfirmDialog2 dialog;

	UseCallback(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onClick(v);
		}
		dialog.dismiss();
	}

}
