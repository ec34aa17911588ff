/*
 * Handles a page of comment items for the article: mode 0 replaces the adapter's items, as on
 * refresh, mode 1 appends them, as on load-more, and an empty or missing list marks the view as
 * being on its last page.
 */
package com.uu.gsd.sdk.ui.special;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TextItem;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListRequestListener extends OnSimpleJsonRequestListener {
	private SpecArticleDetailFragment fragment;
	private int mode;
	
	ArticleListRequestListener(SpecArticleDetailFragment fragment,
			Context context, int mode) {
		super(context);
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		List list = null;
		JSONArray jsonArray = json
				.optJSONArray(NPStringFog.decode(""));
		list = TextItem.parseList(jsonArray);
		// On an empty page only the last-page mark and loading are updated; the header state is
		// left as it is.
		if (list == null || list.size() == 0) {
			fragment.listView.setLoadLastPage();
			fragment.dismissLoading();

		} else {
			if (this.mode == 0) {
				// While fragment.loading is set, a refresh also bumps the comment count by one and
				// pushes it into the topic so the header shows it, e.g. 5 becomes 6.
				if (fragment.loading) {
					fragment.pendingCount++;
					fragment.articleAdapter.getTopic().commentCount = String.valueOf(fragment.pendingCount);
					fragment.articleAdapter.notifyDataSetChanged();
				}
				fragment.articleAdapter.setItems(list);
				// Replacing the items reopens paging, which an earlier empty page may have closed.
				fragment.listView.setLoadLastPage(false);
				
			} else if (1 == this.mode) {
				fragment.articleAdapter.addItems(list);
			}
			fragment.dismissLoading();
			fragment.listView.updateHeaderState();
		}
	}

	@Override
	public final void onFail(int errorCode, String errorDesc) {
		fragment.dismissLoading();
		fragment.listView.updateHeaderState();
	}
}
