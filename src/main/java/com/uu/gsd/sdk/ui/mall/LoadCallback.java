/*
 * A click only dismisses the dialog and, unlike UseCallback, never calls the dialog's listener.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

/** The cancel button of ConfirmDialog2. */
final class LoadCallback implements View.OnClickListener {

	private ConfirmDialog2 dialog;

	LoadCallback(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
