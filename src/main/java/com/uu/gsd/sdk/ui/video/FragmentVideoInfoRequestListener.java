/*
 * Reloads the fragment's video info once the info request succeeds, without showing a progress
 * dialog.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class FragmentVideoInfoRequestListener extends OnSimpleJsonRequestListener {
	private GsdVideoPlayerFragment fragment;

	FragmentVideoInfoRequestListener(GsdVideoPlayerFragment fragment,
			Context context, boolean showReloading) {
		super(context, false);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.videoInfo.reload();
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		// A failure leaves the video info as it was and shows nothing to the user.
		return;
	}

}
