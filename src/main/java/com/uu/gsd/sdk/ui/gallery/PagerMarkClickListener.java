/*
 * Toggles the photo on the current page in SelectionHolder.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

/** Picks the photo shown, or leaves it. */
final class PagerMarkClickListener implements View.OnClickListener {
	private PhotoPagerDialog dialog;

	PagerMarkClickListener(PhotoPagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		int position = dialog.pager.getCurrentItem();
		// toggle gives false only when nine are picked and this photo is not among them; then the
		// mark and the listener are left alone.
		if (SelectionHolder.getInstance().toggle((String) dialog.photos.get(position))) {
			dialog.showMark(position);
			if (dialog.listener != null) {
				dialog.listener.onPhotoSelectionChanged(position);
				dialog.listener.onSelectionChanged();
			}
		}
	}
}
