/*
 * Handles the final commit request that follows the file uploads: it clears the manager's upload
 * state and then publishes one success or failure event to the manager's observers.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有图片提交的监听回调
 */
final class UploadCommitListener extends OnSimpleJsonRequestListener {

	private VoiceUploadManager manager;

	UploadCommitListener(VoiceUploadManager manager, Context context) {
		super(context);
		this.manager = manager;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		// The reset comes first on either outcome, so a new startUpload begins at index 0.
		manager.reset();
		JSONObject jsonObject = response
				.optJSONObject(NPStringFog.decode(""));
		String url = jsonObject.optString(NPStringFog.decode(""));
		// An empty or missing URL counts as failure; a non-empty one is carried as the success
		// event's path.
		if (TextUtils.isEmpty(url)) {
			manager.publish(VoiceUploadManager.createEvent(
					VoiceUploadManager.TYPE_FAIL, NPStringFog.decode(""), -1, null));
		} else {
			manager.publish(VoiceUploadManager.createEvent(
					VoiceUploadManager.TYPE_SUCCESS, null, -1, url));
		}
	}

	@Override
	public final void onFail(int errorCode, String errorMsg) {
		// A failed request also resets state first and then publishes a TYPE_FAIL event.
		manager.reset();
		manager.publish(VoiceUploadManager.createEvent(
				VoiceUploadManager.TYPE_FAIL, errorMsg, -1, null));
	}

}
