/*
 * Handles the response for a single video's info. On success the data object is parsed into a
 * GsdVideoInfo, stored on the player fragment and shown. A missing data object or a failure only
 * hides the loading indicator.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoInfoRequestListener extends OnSimpleJsonRequestListener {
	private String videoId;
	private GsdVideoPlayerFragment videoFragment;

	VideoInfoRequestListener(GsdVideoPlayerFragment fragment,
			Context context, String videoId) {
		super(context);
		this.videoFragment = fragment;
		this.videoId = videoId;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		videoFragment.dismissLoading();
		JSONObject data = result.optJSONObject(NPStringFog.decode(""));
		if (data != null) {
			videoFragment.videoInfo = GsdVideoInfo.parse(data);
			// The id the request was made with is written onto the parsed info, so the stored info
			// carries the requested id whatever the response contained.
			videoFragment.videoInfo.videoId = videoId;
			GsdVideoPlayerFragment.showVideoInfo(videoFragment);
		}
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		videoFragment.dismissLoading();
	}

}
