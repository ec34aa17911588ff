/*
 * Handles the API reply for an AlbumDialog: onDataFinish passes the dialog's avatarUrl to its
 * action handler when a JSON field equals a decoded constant, then hides loading and dismisses,
 * while onError only hides loading.
 */
package com.uu.gsd.sdk.view;

import obfuse.NPStringFog;

import org.json.JSONObject;

import com.uu.gsd.sdk.client.ApiCallback;

final class AvatarCallback implements ApiCallback {
	private AlbumDialog host;

	AvatarCallback(AlbumDialog host) {
		this.host = host;
	}

	@Override
	public final void onDataFinish(JSONObject json) {
		String value = json.optString(NPStringFog.decode(""));
		if (value.equals(NPStringFog.decode("")) && host.actionHandler != null) {
			host.actionHandler.onSetAvatar(host.avatarUrl);
		}

		host.hideLoading();
		host.dismiss();
	}

	@Override
	public final void onError(int result, String strMsg) {
		host.hideLoading();
	}
}
