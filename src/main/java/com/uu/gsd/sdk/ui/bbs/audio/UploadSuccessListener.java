/*
 * Handles the response for one uploaded file and reports back to VoiceUploadManager. A non-empty
 * URL under the decoded keys goes to onFileUploaded, which moves on to the next file. Any other
 * outcome goes to onUploadFailed, which resets the whole batch.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单张图片上传结果监听
 * 
 */
final class UploadSuccessListener extends OnSimpleJsonRequestListener {

	private VoiceUploadManager manager;

	UploadSuccessListener(VoiceUploadManager imageUploadManager, Context context) {
		super(context);
		this.manager = imageUploadManager;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		// A null response, a missing data object and an empty URL each fail the batch, each with
		// its own decoded message.
		if (response == null) {
			String errorMsg = NPStringFog.decode("");
			manager.onUploadFailed(errorMsg);
			return;
		}
		JSONObject jsonObject = response.optJSONObject(NPStringFog
				.decode(""));
		String url = null;
		if (jsonObject == null) {
			String errorMsg = NPStringFog.decode("");
			manager.onUploadFailed(errorMsg);
		} else {
			url = jsonObject.optString(NPStringFog.decode(""));
			if (TextUtils.isEmpty(url)) {
				String errorMsg = NPStringFog.decode("");
				manager.onUploadFailed(errorMsg);
			} else {
				manager.onFileUploaded(url);
			}
		}

	}

	@Override
	public final void onFail(int errorCode, String errorMsg) {
		// A failed request takes the same failure path and passes its error message to the
		// manager.
		manager.onUploadFailed(errorMsg);
	}

}
