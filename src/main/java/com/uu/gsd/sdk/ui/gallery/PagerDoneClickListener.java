/*
 * The done key closes the pager dialog first, then calls onConfirm on its PhotoActionListener if
 * one is set.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class PagerDoneClickListener implements View.OnClickListener {
	private PhotoPagerDialog dialog;

	PagerDoneClickListener(PhotoPagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}
}
