/*
 * Response handler that receives the upload settings for the topic form and then starts the file
 * upload from the fragment's videoPath. A failed request hides the loading indicator and unlocks
 * submit.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import java.io.File;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/** The upload's parameters for the user: with them the topic's video is uploaded. */
final class TopicAddUserInfoCallback extends OnSimpleJsonRequestListener {
	private GsdTopicAddFragment fragment;

	TopicAddUserInfoCallback(GsdTopicAddFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		// If the response has no data object, the loading indicator is hidden and no upload
		// starts.
		JSONObject data = json.optJSONObject(NPStringFog.decode(""));
		if (data == null) {
			fragment.hideLoading();
			return;
		}
		// optString returns an empty string for missing keys, so all four fields are always set,
		// though they may be empty.
		fragment.remotePath = data.optString(NPStringFog.decode(""));
		fragment.uploadBucket = data.optString(NPStringFog.decode(""));
		fragment.uploadAuth = data.optString(NPStringFog.decode(""));
		fragment.uploadBusiMsg = data.optString(NPStringFog.decode(""));
		// videoPath must be non-null here, because new File(null) throws NullPointerException.
		GsdTopicAddFragment.uploadVideo(fragment, new File(fragment.videoPath));
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.hideLoading();
		GsdTopicAddFragment.unlockSubmit(fragment, true);
	}
}
