/*
 * Callbacks for deleting an album entry or making it the avatar, identified by list position.
 */
package com.uu.gsd.sdk.listener;

public interface GsdAlbumListener {
	void onDeleteAlbum(int position);

	void onSetAvatar(int position);
}
