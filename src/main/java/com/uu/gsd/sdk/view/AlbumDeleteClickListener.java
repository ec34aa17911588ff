/*
 * Forwards a click on the delete button to the dialog's confirmDelete, which asks before anything
 * is removed.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class AlbumDeleteClickListener implements View.OnClickListener {
	private AlbumDialog dialog;

	AlbumDeleteClickListener(AlbumDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.confirmDelete();
	}
}
