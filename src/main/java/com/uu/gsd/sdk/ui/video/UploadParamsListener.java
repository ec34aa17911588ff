/*
 * Reads the upload parameters returned before a video upload and starts the file upload with them.
 * The remote path, app id, auth and upload app id go into the fragment's fields, the upload client
 * takes the upload app id, and any tip message is kept before uploadFile sends the fragment's
 * video file; a reply without data closes the page.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.client.UploadClient;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadParamsListener extends OnSimpleJsonRequestListener {
	private GsdUploadVideoFragment fragment;

	UploadParamsListener(GsdUploadVideoFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		JSONObject data = result.optJSONObject(NPStringFog.decode(""));
		if (data != null) {
			JSONObject uploadInfo = data.optJSONObject(NPStringFog.decode(""));
			if (uploadInfo != null) {
				fragment.remotePath = uploadInfo.optString(NPStringFog.decode(""));
				fragment.appId = uploadInfo.optString(NPStringFog.decode(""));
				fragment.auth = uploadInfo.optString(NPStringFog.decode(""));
				fragment.uploadAppId = uploadInfo.optString(NPStringFog.decode(""));
				// The upload client's app id is only replaced with a non-empty value, so an empty
				// field keeps the previous one.
				if (!TextUtils.isEmpty(fragment.uploadAppId)) {
					UploadClient.getInstance(fragment.context)
							.setAppId(fragment.uploadAppId);
				}
			}
			JSONObject uploadTips = data.optJSONObject(NPStringFog.decode(""));
			if (uploadTips != null) {
				fragment.busiMsg = uploadTips.optString(NPStringFog.decode(""));
			}
			// The upload starts even where upload info is missing, using whatever values the
			// fields held before.
			GsdUploadVideoFragment.uploadFile(fragment, fragment.videoFile);
		} else {
			fragment.dismissLoading();
			if (fragment != null && fragment.isVisible()) {
				fragment.popBackStackSafely();
			}
		}
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		// A failure only hides loading and logs; the page stays open.
		fragment.dismissLoading();
		LogUtil.e(GsdUploadVideoFragment.TAG, NPStringFog.decode(""));
	}

}
