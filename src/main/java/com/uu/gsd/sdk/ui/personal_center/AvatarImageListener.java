/*
 * Receives the avatar image loaded by Volley's ImageLoader and, once a bitmap is present,
 * broadcasts it within the app through LocalBroadcastManager, using the profile fragment's
 * context. Load errors are ignored.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import obfuse.NPStringFog;

final class AvatarImageListener implements ImageLoader.ImageListener {

	private MyProFileFragment fragment;

	AvatarImageListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * On a failed load no broadcast is sent and nothing else happens.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
		// ImageLoader may first call back immediately with a null bitmap while the request is
		// still in flight, and this check skips that call.
		if (imageContainer != null && imageContainer.getBitmap() != null) {
			Context context = fragment.context;
			Bitmap bitmap = imageContainer.getBitmap();
			if (bitmap != null) {
				Intent intent = new Intent(NPStringFog.decode(""));
				intent.putExtra(NPStringFog.decode(""), bitmap);
				// The bitmap itself is carried in the intent as a Parcelable extra.
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}
}
