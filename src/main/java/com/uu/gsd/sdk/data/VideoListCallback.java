/*
 * Handles the JSON response of a video list request. It builds one VideoListData from the result
 * object, holding content items, hot videos and, when live is enabled in config, live entries and
 * a count. It then hands that object to the listener inside a one-element list. A missing result
 * object or a request failure goes to onFailed instead.
 */
package com.uu.gsd.sdk.data;

import android.content.Context;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.listener.GsdResponeListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VideoListCallback extends OnSimpleJsonRequestListener {

	private GsdResponeListener listener;
	private Context appContext;

	/**
	 * context goes to the base request listener; appContext is kept only to load the failure
	 * message string.
	 */
	VideoListCallback(Context context, GsdResponeListener listener, Context appContext) {
		super(context);
		this.listener = listener;
		this.appContext = appContext;
	}

	@Override
	public final void onSuccess(JSONObject root) throws JSONException {
		JSONObject result = root.optJSONObject(obfuse.NPStringFog.decode(""));
		if (null != result) {
			VideoListData videoList = new VideoListData();
			JSONArray contents = result.optJSONArray(obfuse.NPStringFog.decode(""));
			if (null != contents) {
				ArrayList<VideoContentItem> items = new ArrayList<VideoContentItem>();
				for (int i = 0; i < contents.length(); i++) {
					JSONObject itemJson = contents.optJSONObject(i);
					// An item is added for every array element, even non-objects, which leave it
					// with default fields.
					VideoContentItem item = new VideoContentItem();
					if (null != itemJson) {
						item.type = itemJson.optInt(obfuse.NPStringFog.decode(""));
						itemJson.optString(obfuse.NPStringFog.decode(""));
						item.title = itemJson.optString(obfuse.NPStringFog.decode(""));
						JSONObject data = itemJson.optJSONObject(obfuse.NPStringFog.decode(""));
						if (null != data) {
							// type 1 carries a recorded video, type 2 a live stream
							if (1 == item.type) {
								item.setVideoInfo(GsdVideoInfo.parse(data));
							} else if (2 == item.type) {
								item.setLiveInfo(GsdVideoLiveInfo.parse(data));
							}
						}
					}
					items.add(item);
				}
				videoList.items = items;
			}

			JSONArray hotVideos = result.optJSONArray(obfuse.NPStringFog.decode(""));
			if (null != hotVideos) {
				videoList.videoInfos = (ArrayList) GsdVideoInfo.parseList(hotVideos);
			}

			// Live entries and the count are read only while liveSwitch is on; otherwise they keep
			// their defaults.
			if (GsdConfig.getInstance(null).liveSwitch) {
				JSONArray videsLives = result.optJSONArray(obfuse.NPStringFog.decode(""));
				if (null != videsLives) {
					videoList.liveInfos = GsdVideoLiveInfo.parseList(videsLives);
				}
				result.optInt(obfuse.NPStringFog.decode(""));
				videoList.count = result.optInt(obfuse.NPStringFog.decode(""));
			}

			ArrayList<Object> retList = new ArrayList<Object>();
			retList.add(videoList);

			listener.onSuccess(retList);
		} else {
			// -100 marks a response without a result object and is paired with a localized message
			// looked up by resource name.
			listener.onFailed(-100,
					appContext.getString(MR.getIdByStringName(appContext, obfuse.NPStringFog.decode(""))));
		}
	}

	@Override
	public final void onFail(int error, String msg) {
		listener.onFailed(error, msg);
	}
}
