/*
 * Handles the video detail response for the play screen. In both outcomes it dismisses the
 * progress indicator. When the response carries a data object, it builds the activity's video info
 * from it and shows it.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayActivityDetailRequestListener extends OnSimpleJsonRequestListener {

	private GsdVideoPlayActivity activity;
	
	private String videoId;
	
	PlayActivityDetailRequestListener(GsdVideoPlayActivity activity, Context context, String videoId) {
		super(context);
		this.activity = activity;
		this.videoId = videoId;
	}

	@Override
	public void onSuccess(JSONObject responseObject) throws JSONException {
		activity.dismissProcess();
		JSONObject dataObject = responseObject.optJSONObject(NPStringFog.decode(""));
		if(dataObject != null) {
			activity.videoInfo = GsdVideoInfo.fromJson(dataObject);
			// The id given to the constructor is assigned after parsing, so it replaces any id
			// that fromJson may have set.
			activity.videoInfo.videoId = videoId;
			activity.showVideoInfo();
		}
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		activity.dismissProcess();
	}

}
