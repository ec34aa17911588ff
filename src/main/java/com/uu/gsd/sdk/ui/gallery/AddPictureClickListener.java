/*
 * Passes a tap on the grid's add cell to the adapter's AddPictureListener; with no listener set,
 * the tap is ignored.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class AddPictureClickListener implements View.OnClickListener {
	private GalleryImageAdapter adapter;

	AddPictureClickListener(GalleryImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAddPicture();
		}
	}
}
