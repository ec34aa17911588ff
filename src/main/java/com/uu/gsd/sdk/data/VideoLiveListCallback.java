/*
 * Handles a live-stream list response by parsing the live array into GsdVideoLiveInfo entries and
 * passing that list to the listener; request failures reach onFailed.
 */
package com.uu.gsd.sdk.data;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.listener.GsdResponeListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VideoLiveListCallback extends OnSimpleJsonRequestListener {

	private GsdResponeListener listener;
	private Context appContext;

	VideoLiveListCallback(Context context, GsdResponeListener listener, Context appContext) {
		super(context);
		this.listener = listener;
		this.appContext = appContext;
	}

	@Override
	public final void onSuccess(JSONObject root) throws JSONException {
		JSONObject result = root.optJSONObject(obfuse.NPStringFog.decode(""));
		if (null != result) {
			JSONArray videsLives = result.optJSONArray(obfuse.NPStringFog.decode(""));
			// If the result has no live array, neither onSuccess nor onFailed is called.
			if (null != videsLives) {
				ArrayList retList = GsdVideoLiveInfo.parseList(videsLives);
				listener.onSuccess(retList);
			}
		} else {
			// Uses the same -100 code and localized message as the video list callback when the
			// result object is missing.
			listener.onFailed(-100,
					appContext.getString(MR.getIdByStringName(appContext, obfuse.NPStringFog.decode(""))));
		}
	}

	@Override
	public final void onFail(int error, String msg) {
		listener.onFailed(error, msg);
	}
}
