/*
 * Handles the article-detail reply by parsing one nested JSON object into a TopicInfo and storing
 * it on the fragment. It then copies the title, tag name and comment count into fragment fields
 * and uses them to drive the share bar, the comment panel and the adapter. Both success and
 * failure dismiss the loading indicator and refresh the list header state.
 */
package com.uu.gsd.sdk.ui.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TextItem;
import com.uu.gsd.sdk.data.TopicInfo;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleDetailRequestListener extends OnSimpleJsonRequestListener {

	private SpecArticleDetailFragment fragment;

	ArticleDetailRequestListener(SpecArticleDetailFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		// Loading is dismissed first, so it is cleared even when the body is null or a later
		// getString throws.
		fragment.dismissLoading();
		if (null != json) {
			JSONObject item = json.optJSONObject(NPStringFog.decode(""));
			// info stays null when the nested object is missing, and that null is still written to
			// fragment.articleInfo, so the view-update block below is skipped.
			TopicInfo info = null;
			if (null != item) {
				info = new TopicInfo();
				// these values are read but not kept
				item.optString(NPStringFog.decode(""));
				item.optString(NPStringFog.decode(""));
				item.optString(NPStringFog.decode(""));
				item.optString(NPStringFog.decode(""));
				info.id = item.optString(NPStringFog.decode(""));
				info.title = item.optString(NPStringFog.decode(""));
				info.tagName = item.optString(NPStringFog.decode(""));
				info.author = item.optString(NPStringFog.decode(""));
				info.time = item.optString(NPStringFog.decode(""));
				info.commentCount = item.optString(NPStringFog.decode(""));
				info.content = item.optString(NPStringFog.decode(""));
				info.shareUrl = item.optString(NPStringFog.decode(""));
				info.coverUrl = item.optString(NPStringFog.decode(""));
				info.summary = item.optString(NPStringFog.decode(""));
				
				// The tag field may arrive as an array or as a single string; only the
				// single-string form is stored on info, through setTag.
				JSONArray tagJson = item.optJSONArray(NPStringFog.decode(""));
				if (tagJson == null) {
					info.setTag(item.optString(NPStringFog.decode("")));
					String[] tags = new String[]{info.getTag()};
				} else {
					String[] tags = new String[tagJson.length()];
					for (int i = 0; i < tagJson.length(); i++) {
						tags[i] = tagJson.getString(i);
					}
				}
				
				// Picture URLs are copied in order; when the array is absent, info.images is left
				// as TopicInfo created it.
				JSONArray pictures = item.optJSONArray(NPStringFog.decode(""));
				if (null != pictures) {
					String[] imageUrls = new String[pictures.length()];
					for (int i = 0; i < pictures.length(); i++) {
						imageUrls[i] = pictures.getString(i);
					}
					info.images = imageUrls;
				}
				
				if (info.content.contains(NPStringFog.decode(""))) {
					info.content = info.content.replace(NPStringFog.decode(""), " ");
				}
				
				// Content is split into display lines on a separator; when the separator is
				// absent, the whole content becomes the only line.
				if (info.content.contains(NPStringFog.decode(""))) {
					info.lines = info.content.split(NPStringFog.decode(""));
				} else {
					info.lines = new String[] {info.content};
				}
				
				JSONArray extrasJsonArray = item.optJSONArray(NPStringFog.decode(""));
				info.extras = TextItem.parseList(extrasJsonArray);
			}
			fragment.articleInfo = info;
			if (null != fragment.articleInfo) {
				GsdConfig config = GsdConfig.getInstance(fragment.context);
				// The bottom bar is shown only when sharing is enabled and the article has a share
				// URL; when sharing is disabled its visibility is left unchanged.
				if (config.isShareAvailable()) {
					if (!TextUtils.isEmpty(fragment.articleInfo.shareUrl)) {
						fragment.bottomBar.setVisibility(View.VISIBLE);
					} else {
						fragment.bottomBar.setVisibility(View.INVISIBLE);
					}
				}
				
				fragment.articleTitle = fragment.articleInfo.title;
				fragment.tagName = fragment.articleInfo.tagName;
				// pendingCount is seeded from the server's comment count;
				// ArticleListRequestListener later increments it and writes it back into the
				// topic.
				fragment.pendingCount = Integer.parseInt(fragment.articleInfo.commentCount);
				
				// The tag name decides whether the comment panel is shown, and a separate
				// comparison below sets the adapter's list mode.
				if (fragment.tagName.equals(NPStringFog.decode(""))) {
					fragment.commentPanel.setVisibility(View.VISIBLE);
				} else {
					fragment.commentPanel.setVisibility(View.GONE);
				}
				
				fragment.articleAdapter.setShowList(fragment.tagName.equals(NPStringFog.decode("")));
				fragment.articleAdapter.setTopic(fragment.articleInfo);
			}
		}
		// The header is refreshed on every success path, including a null body.
		fragment.listView.updateHeaderState();
	}

	@Override
	public final void onFail(int errorCode, String errorDesc) {
		// A failed request only clears loading and the header; fields set by an earlier success
		// are kept.
		fragment.dismissLoading();
		fragment.listView.updateHeaderState();
	}
}
