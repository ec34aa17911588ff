/*
 * Handles the reply to the request TopicShareListener sends after a successful share. It parses
 * the nested object into a SimpleInfo and shows it as a popup on the share listener's topic-detail
 * fragment. Failures are only logged.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.SimpleInfo;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicDetailRequestListener extends OnSimpleJsonRequestListener {
	private TopicShareListener parent;

	TopicDetailRequestListener(TopicShareListener listener, Context context) {
		super(context);
		this.parent = listener;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		if (response != null) {
			// A null nested object is still passed to parse.
			JSONObject jobj = response.optJSONObject(NPStringFog.decode(""));
			SimpleInfo info = new SimpleInfo();
			info.parse(jobj);
			GsdTopicDetailFragment.showPopup(parent.fragment, info);
		}
	}

	@Override
	public final void onFail(int code, String msg) {
		LogUtil.e(GsdTopicDetailFragment.TAG, NPStringFog.decode("") + msg);
	}

}
