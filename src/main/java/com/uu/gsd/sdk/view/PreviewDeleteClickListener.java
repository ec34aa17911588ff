/*
 * Closes the preview first, then tells its listener to delete; the index passed is always 0.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class PreviewDeleteClickListener implements View.OnClickListener {
	private AlbumPreviewDialog dialog;

	PreviewDeleteClickListener(AlbumPreviewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onDeleteAlbum(0);
		}
	}
}
