/*
 * Deletes a previewed image from TweenFragment when the preview dialog reports a delete; avatar
 * events are ignored.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

final class TweenAlbumListener implements GsdAlbumListener {

	private TweenAlbumItemClickListener parent;
	private int position = 0;

	TweenAlbumListener(TweenAlbumItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onSetAvatar(int avatarId) {
	}

	@Override
	public final void onDeleteAlbum(int albumImageId) {
		// Paths and bitmaps share the grid position as index, so removing that index from both
		// keeps them aligned before the adapter redraws.
		parent.fragment.imagePaths.remove(position);
		parent.fragment.bitmaps.remove(position);
		parent.fragment.imageAdapter.notifyDataSetChanged();
	}

}
