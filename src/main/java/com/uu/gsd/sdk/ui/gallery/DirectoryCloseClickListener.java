/*
 * A click closes the album directory page by popping GsdAlbumDirectoryFragment with
 * popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class DirectoryCloseClickListener implements View.OnClickListener {
	private GsdAlbumDirectoryFragment fragment;

	DirectoryCloseClickListener(GsdAlbumDirectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
