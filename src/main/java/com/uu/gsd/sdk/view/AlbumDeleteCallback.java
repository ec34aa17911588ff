/*
 * Handles the server's reply to an album-delete request. Loading is hidden on every outcome; only
 * a reply whose checked field equals the expected value closes the dialog and reports the selected
 * index to the action handler.
 */
package com.uu.gsd.sdk.view;

import obfuse.NPStringFog;

import org.json.JSONObject;

import com.uu.gsd.sdk.client.ApiCallback;

final class AlbumDeleteCallback implements ApiCallback {
		private AlbumDialog dialog;
		
		AlbumDeleteCallback(AlbumDialog dialog) {
			this.dialog = dialog;
		}
	
		@Override
		public final void onDataFinish(JSONObject resultJson) {
			dialog.hideLoading();
			if (resultJson.optString(NPStringFog.decode("")).equals(NPStringFog.decode(""))) {
				dialog.dismiss();
				// The action handler is optional; without one the dialog still closes.
				if (dialog.actionHandler != null) {
					dialog.actionHandler.onDeleteAlbum(dialog.selectedIndex);
				}
			}
		}
	
		@Override
		public final void onError(int errorCode, String msg) {
			// Errors only clear the loading indicator, so the dialog stays open for another try.
			dialog.hideLoading();
		}
	}
