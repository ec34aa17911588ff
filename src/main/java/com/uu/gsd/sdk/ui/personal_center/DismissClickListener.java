/*
 * Closes the MessageDialog it was built with when the bound view is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private MessageDialog dialog;

	DismissClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
