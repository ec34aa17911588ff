/*
 * Forwards a click on an album view to the adapter's clickListener, doing nothing when none is
 * set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class AlbumClickListener implements View.OnClickListener {
	
	private GsdViewAlbumAdapter adapter;
	
	AlbumClickListener(GsdViewAlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v);
		}
	}
}
