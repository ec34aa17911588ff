/*
 * Applies album edits from the profile-editing screen to the fragment's shared photos list and
 * then redraws the album. Setting an avatar moves the chosen photo to index 0 and broadcasts its
 * URL.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.listener.GsdAlbumListener;

/**
 * 相册操作。
 */
final class ModifyProfileAlbumListener implements GsdAlbumListener {
	private ModifyProfileFragment fragment;

	ModifyProfileAlbumListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleteAlbum(int position) {

		// position must be a valid index into photos. The album is redrawn from the shortened
		// list.
		fragment.photos.remove(position);
		ModifyProfileFragment.refreshAlbum(fragment);
	}

	@Override
	public void onSetAvatar(int position) {
		GsdPlayerPhoto pickPhoto = (GsdPlayerPhoto) fragment.photos.get(position);
		GsdPlayerPhoto primaryPhoto = (GsdPlayerPhoto) fragment.photos.get(0);
		// The entry at position is removed before index 0 so that its index does not shift first.
		// Example: with photos [A,B,C] and position 2, the steps give [A,B], then [B], then [C,B],
		// then [C,B,A].
		fragment.photos.remove(position);
		fragment.photos.remove(0);
		fragment.photos.add(0, pickPhoto);
		fragment.photos.add(position, primaryPhoto);

		// Falls back to the original URL when the photo has no display URL, and stores it so the
		// list entry keeps it too.
		if (TextUtils.isEmpty(pickPhoto.getUrl())) {
			pickPhoto.setUrl(pickPhoto.getOriginalUrl());
		}

		GsdSdkHelper.sendBroadcastWithString(fragment.context, pickPhoto.getUrl());

		ModifyProfileFragment.refreshAlbum(fragment);
	}
}
