/*
 * Loads a page of topic-list data into GsdTopicListFragment. The payload is JSON text nested in
 * the reply. For one sort type value it first clears the fragment's lists and pending upload,
 * passes the data to the uploader and rebuilds the photo list. For every sort type it then appends
 * the topics whose titles are not yet in selectedIds. Finally the refresher learns whether any
 * topics arrived, and a failed request ends loading the same way as an empty page.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TopicListRequestListener extends OnSimpleJsonRequestListener {

	private GsdTopicListFragment fragment;

	private String sortType;

	TopicListRequestListener(GsdTopicListFragment fragment, Context context,
			String eventType) {
		super(context);
		this.fragment = fragment;
		this.sortType = eventType;
	}

	@Override
	public final void onSuccess(JSONObject data) throws JSONException {
		fragment.dismissLoading();
		// The field holds JSON text that is parsed a second time. If the field is missing,
		// optString yields an empty string and the JSONObject constructor throws.
		data = new JSONObject(data.optString(NPStringFog.decode("")));
		// Only this sort type resets the lists, so other types append to what is already loaded.
		if (this.sortType.equals(NPStringFog.decode(""))) {
			this.fragment.selectedIds.clear();
			this.fragment.photos.clear();
			this.fragment.topics.clear();
			GsdTopicListFragment.clearPendingUpload(this.fragment, false);
			this.fragment.uploader.scheduleFromJson(data);
			this.fragment.uploader.loadBarrage(data);
			JSONArray photoArray = data.optJSONArray(NPStringFog.decode(""));
			if (photoArray != null) {
				for (int i = 0; i < photoArray.length(); i++) {
					GsdArticle article = GsdArticle
							.fromJson(photoArray.getJSONObject(i));
					this.fragment.photos.add(article);
				}
			}
		}
		JSONArray tempArray = data.optJSONArray(NPStringFog.decode(""));
		if (tempArray != null) {
			for (int i = 0; i < tempArray.length(); i++) {
				GsdArticle article = GsdArticle.fromJson(tempArray.getJSONObject(i));
				// selectedIds removes duplicates by title across pages. A title already added is
				// only logged, so a topic returned on both page 1 and page 2 appears once.
				if (!this.fragment.selectedIds.contains(article.title)) {
					this.fragment.topics.add(article);
					this.fragment.selectedIds.add(article.title);
					LogUtil.i(this.fragment.tag,
							NPStringFog.decode("")
									+ article.title);
				} else {
					LogUtil.i(this.fragment.tag,
							NPStringFog.decode("")
									+ article.title);
				}
			}
		}
		// The pending local topic is added again after the list changes, but only while an upload
		// is pending.
		if (this.fragment.hasPendingUpload) {
			GsdTopicListFragment.addPendingTopic(this.fragment);
		}
		// An absent or empty topic array reports false to the refresher; any non-empty array
		// reports true.
		if (tempArray == null || tempArray.length() == 0) {
			this.fragment.refresher.finishLoad(false);
			return;
		}
		this.fragment.refresher.finishLoad(true);
	}

	@Override
	public final void onFail(int code, String message) {
		this.fragment.refresher.finishLoad(false);
	}
}
