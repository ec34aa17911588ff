/*
 * Handles the response to a view report. On success it bumps the activity's cached view count and
 * redraws the count labels. Failures are ignored.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayActivityInfoRequestListener extends OnSimpleJsonRequestListener {

	private GsdVideoPlayActivity activity;
	
	PlayActivityInfoRequestListener(GsdVideoPlayActivity activity, Context context, boolean orientationPortrait) {
		super(context, false);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject responseObject) throws JSONException {
		// Requires the activity's videoInfo to be set already. The count is incremented locally
		// rather than read from the response.
		activity.videoInfo.increaseViewCount();
		activity.viewCountView.setText(GsdVideoInfo.formatCount(activity.videoInfo.viewCount));
		activity.likeCountView.setText(GsdVideoInfo.formatCount(activity.videoInfo.viewCount));
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		
	}

}
