/*
 * Closes the given dialog on any click; AlbumDialog and AlbumPreviewDialog use it for taps on
 * photos or content.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	private Dialog dialog;

	DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
