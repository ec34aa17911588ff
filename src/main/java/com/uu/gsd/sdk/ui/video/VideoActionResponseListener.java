/*
 * Marks the video as praised once the action request succeeds and redraws the video info from the
 * fragment's videoDetail; either outcome hides the loading indicator.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoActionResponseListener extends OnSimpleJsonRequestListener {

	private GsdVideo314Fragment fragment;

	VideoActionResponseListener(GsdVideo314Fragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();
		fragment.videoDetail.videoInfo.praised = true;
		// showVideoInfo reads the praised flag set just above, so these two lines must keep their
		// order.
		GsdVideo314Fragment.showVideoInfo(fragment, fragment.videoDetail);
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
	}
}
