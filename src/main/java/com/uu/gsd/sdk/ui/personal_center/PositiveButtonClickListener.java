/*
 * Click handler for a MessageDialog's confirm button that reads the dialog's buttonListener field
 * at click time, not at construction.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The dialog's confirm button: the dialog closes and its listener runs. */
final class PositiveButtonClickListener implements View.OnClickListener {
	private MessageDialog dialog;

	PositiveButtonClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is dismissed first, so it is already closed when buttonListener runs. A null
		// buttonListener only closes the dialog.
		dialog.dismiss();
		if (dialog.buttonListener != null) {
			dialog.buttonListener.onClick(v);
		}
	}
}
