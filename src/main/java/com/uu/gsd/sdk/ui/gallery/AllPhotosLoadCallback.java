/*
 * Takes entry 0 of the loaded albums and gives its photos to the fragment's adapter.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.util.SparseArray;

/** The grid shows every photo of the device. */
final class AllPhotosLoadCallback implements DirectoryCallback {
	private GsdAlbumAllFragment fragment;

	AllPhotosLoadCallback(GsdAlbumAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoaded(SparseArray<PhotoDirectory> directories) {
		fragment.adapter.setItems(directories.get(0).photos);
	}
}
