/*
 * Hides the loading indicator on both paths, and only success reloads the album through
 * refreshAlbum. photoId is kept but is not read here.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/** An album photo made the avatar: the album is shown again. */
final class PhotoUpdateListener extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;
	private String photoId;

	PhotoUpdateListener(ModifyProfileFragment fragment, Context context, String photoId) {
		super(context);
		this.fragment = fragment;
		this.photoId = photoId;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		ModifyProfileFragment.refreshAlbum(fragment);
	}

	@Override
	public final void onFail(int code, String message) {
		// A failure leaves the album as it is shown.
		fragment.dismissLoading();
	}
}
