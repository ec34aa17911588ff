/*
 * Appends the next page of videos to the home page feed and hands the grown feed back to its
 * adapter.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MoreVideosResponseListener extends OnSimpleJsonRequestListener {
	
	private GsdVideoHomePageFragment homePage;

	MoreVideosResponseListener(GsdVideoHomePageFragment homePage,
			Context context) {
		super(context);
		this.homePage = homePage;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		homePage.dismissLoading();
		// The list footer is reset on every reply, success or failure, so another load can start.
		homePage.listView.reset();
		// Without feed data there is nothing to append to, so the reply is dropped.
		if (homePage.feedData == null) {
			return;
		}
		JSONArray array = json.optJSONArray(NPStringFog.decode(""));
		if (array != null && array.length() > 0) {
			homePage.feedData.videoInfos.addAll(
							GsdVideoInfo.parseList(array));
			homePage.feedAdapter.setData(homePage.feedData);
			homePage.feedAdapter.notifyDataSetChanged();
		} else {
			// An empty or missing array marks the last page, so the footer stops asking for more.
			homePage.listView.setLoadLastPage();
		}
	}

	@Override
	public final void onFail(int errCode, String errMsg) {
		homePage.dismissLoading();
		homePage.listView.reset();
	}
	
}
