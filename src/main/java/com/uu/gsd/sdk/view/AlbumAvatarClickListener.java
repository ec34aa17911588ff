/*
 * Forwards a click on the avatar button to the dialog's requestSetAvatar, which acts on the photo
 * shown.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

final class AlbumAvatarClickListener implements View.OnClickListener {
	private AlbumDialog dialog;

	AlbumAvatarClickListener(AlbumDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.requestSetAvatar();
	}
}
