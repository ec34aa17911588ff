/*
 * Fills the comment list of the video fragment page by page: page 1 replaces the list, later pages
 * append, and an empty page marks the end.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdArticle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuse.NPStringFog;

final class PageResponseListener extends OnSimpleJsonRequestListener {

	private GsdVideo314Fragment fragment;
	private int pageIndex;

	PageResponseListener(GsdVideo314Fragment fragment, Context context, int pageIndex) {
		super(context);
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(JSONObject result) throws JSONException {
		fragment.dismissLoading();
		// Clearing only for page 1 lets a refresh start over, while later pages add to what is
		// already shown.
		if (pageIndex == 1) {
			fragment.comments.clear();
		}
		JSONObject data = result.optJSONObject(NPStringFog.decode(""));
		JSONArray replies = data == null ? null : data.optJSONArray(NPStringFog.decode(""));
		if (replies != null && replies.length() > 0) {
			fragment.comments.addAll(GsdArticle.parseList(replies));
			// A non-empty page clears the last-page mark, so a refresh after reaching the end can
			// load more again.
			fragment.listView.setLoadLastPage(false);
		} else {
			fragment.listView.setLoadLastPage();
		}
		fragment.commentAdapter.notifyDataSetChanged();
		// The footer is reset after the adapter is notified, on failure as well, so a new load can
		// start.
		fragment.listView.reset();
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
		fragment.listView.reset();
	}
}
