/*
 * Handles the live-online count request for the video and live screen. A positive count calls
 * updateTabs with true. A zero, negative or missing count, or a failed request, calls it with
 * false. The progress indicator is dismissed in both outcomes.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoLiveOnlineRequestListener extends OnSimpleJsonRequestListener {

	private VideoAndLiveActivity activity;
	
	VideoLiveOnlineRequestListener(VideoAndLiveActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject responseObject) throws JSONException {
		activity.dismissProcess();
		JSONObject dataObject = responseObject.optJSONObject(NPStringFog.decode(""));
		// optInt returns 0 when the key is missing, so a missing count takes the false branch.
		int liveOnlineUser = dataObject.optInt(NPStringFog.decode(""));
		if(liveOnlineUser > 0) {
			VideoAndLiveActivity.updateTabs(activity, true);
		} else {
			VideoAndLiveActivity.updateTabs(activity, false);
		}
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		VideoAndLiveActivity.updateTabs(activity, false);
		activity.dismissProcess();
	}


}
