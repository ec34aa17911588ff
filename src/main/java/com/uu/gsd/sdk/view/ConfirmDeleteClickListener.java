/*
 * Runs when the user confirms a delete. It hands the photo at the dialog's selected index to
 * requestDeleteAlbum, so that index must be valid for the photos list.
 */
package com.uu.gsd.sdk.view;

import android.content.DialogInterface;

import com.uu.gsd.sdk.data.GsdPlayerPhoto;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
		private AlbumDialog dialog;
	
		ConfirmDeleteClickListener(AlbumDialog dialog) {
			this.dialog = dialog;
		}
	
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			this.dialog.requestDeleteAlbum((GsdPlayerPhoto) this.dialog.photos.get(this.dialog.selectedIndex));
		}
	}
