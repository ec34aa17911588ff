/*
 * Applies one page of topic-detail data to the fragment and its adapter. Page type 1 is a first
 * load: it clears the replies, then sets the reply permission, times, location and liked users.
 * Other pages only append replies. Once the nested data object is found, replying is re-enabled
 * and the shared loader is told whether another page may follow. A missing data object returns
 * early, doing neither.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ArticleItem;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdTopicInfo;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TopicDetailPageRequestListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;
	/**
	 * 1 marks a first-page load; any other value is treated as a later page.
	 */
	private int pageType;

	TopicDetailPageRequestListener(GsdTopicDetailFragment frag, Context context, int type) {
		super(context);
		fragment = frag;
		pageType = type;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();

		// Cleared before parsing, so a first load with no data object still leaves an empty list.
		if (pageType == 1) {
			fragment.replies.clear();
		}

		JSONObject dataObj = response.optJSONObject(NPStringFog.decode(""));
		if (dataObj == null) {
			return;
		}

		JSONObject topicObj = dataObj.optJSONObject(NPStringFog.decode(""));
		if (topicObj != null) {
			fragment.topic = new ArticleItem();
			fragment.topic.parse(topicObj);
		}

		// topic stays set from earlier responses, so the share fields are read only while no topic
		// has ever been parsed, and only on a first load.
		if (fragment.topic != null) {
			fragment.adapter.setArticle(fragment.topic);
		} else if (GsdConfig.getInstance(fragment.context)
				.isShareAvailable() && this.pageType == 1) {
			fragment.shareContent = dataObj.optString(NPStringFog.decode(""));
			fragment.shareTitle = dataObj.optString(NPStringFog.decode(""));
			if (TextUtils.isEmpty(fragment.shareContent)
					|| TextUtils.isEmpty(fragment.shareTitle)) {
				fragment.bottomBar.setVisibility(View.GONE);
			} else {
				fragment.bottomBar.setVisibility(View.VISIBLE);
			}
		}

		GsdTopicDetailFragment.enableReply(fragment, true);

		JSONArray replyAry = dataObj.optJSONArray(NPStringFog.decode(""));
		// An empty or missing array ends paging with false, after topic and reply state have
		// already been updated.
		if (replyAry == null || replyAry.length() == 0) {
			fragment.loader.finishLoad(false);
			return;
		}
		fragment.replies.addAll(GsdArticle.parseList(replyAry));

		// Index 0 is the first reply in the whole list, not necessarily from this page, so later
		// pages also overwrite its type and flags.
		GsdArticle reply = (GsdArticle) fragment.replies.get(0);
		reply.type = dataObj.optInt(NPStringFog.decode(""));
		// Type 0 means free; for example, type 2 gives isFree false.
		reply.isFree = reply.type == 0;
		reply.hasMultiple = reply.medals.size() > 1;
		JSONObject vObj = dataObj.optJSONObject(NPStringFog.decode(""));
		if (vObj != null) {
			fragment.adapter.setTopicInfo(GsdTopicInfo.parse(vObj));
		}

		if (pageType == 1) {
			// isLoading holds whether replying is allowed (server value 1) and drives both the
			// adapter and the send button.
			fragment.isLoading = dataObj.optInt(NPStringFog.decode("")) == 1;
			fragment.adapter.setReplyEnabled(fragment.isLoading);
			if (fragment.isLoading) {
				fragment.sendButton.setVisibility(View.VISIBLE);
			} else {
				fragment.sendButton.setVisibility(View.GONE);
			}
			fragment.adapter.setTimeInfo(dataObj.optString(NPStringFog.decode("")),
					dataObj.optString(NPStringFog.decode("")));
			fragment.adapter.setLocation(dataObj.optString(NPStringFog.decode("")));
			JSONArray uObj = dataObj.optJSONArray(NPStringFog.decode(""));
			if (uObj != null) {
				fragment.adapter.setLikeUsers(GsdUser.parseList(uObj));
			}
		}

		fragment.adapter.setSortReversed(fragment.sortReversed);
		fragment.adapter.setShareBundle(fragment.buildShareBundle());
		// a full page holds 10 replies; fewer means this was the last page
		fragment.loader.finishLoad(replyAry.length() >= 10);
	}

	@Override
	public final void onFail(int code, String msg) {
		// Failure stops paging and re-enables replying, the same as an empty page, with no toast.
		fragment.loader.finishLoad(false);
		GsdTopicDetailFragment.enableReply(fragment, true);
	}
}
