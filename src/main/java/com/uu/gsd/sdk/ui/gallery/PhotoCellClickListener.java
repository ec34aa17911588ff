/*
 * PhotoGridAdapter.bindView makes one instance for each view and position, and the mark flag
 * decides which action a tap takes.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

/** A tap on a photo of the grid opens it; a tap on its mark picks it or leaves it. */
final class PhotoCellClickListener implements View.OnClickListener {
	private PhotoGridAdapter adapter;
	private int position;
	private boolean mark;

	PhotoCellClickListener(PhotoGridAdapter adapter, int position, boolean mark) {
		this.adapter = adapter;
		this.position = position;
		this.mark = mark;
	}

	@Override
	public final void onClick(View v) {
		if (!mark) {
			if (adapter.listener != null) {
				adapter.listener.onPhotoClick(v, position);
			}
			return;
		}
		String path = (String) adapter.getItem(position);
		// When nine are already picked and this photo is new, toggle refuses; nothing changes and
		// no listener is called.
		if (SelectionHolder.getInstance().toggle(path)) {
			// The tapped view is the mark, so its selected state now follows the holder.
			v.setSelected(SelectionHolder.getInstance().isSelected(path));
			if (adapter.listener != null) {
				adapter.listener.onPhotoSelectionChanged(position);
				adapter.listener.onSelectionChanged();
			}
		}
	}
}
