/*
 * Response handler for one page of the user's topics. It appends parsed articles to the fragment's
 * shared items list and then notifies the adapter.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdArticle;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of the user's topics; none at all shows the empty view, a short page is the last. */
final class TopicListRequestListener extends OnSimpleJsonRequestListener {
	private GsdMainTopicFragment fragment;

	TopicListRequestListener(GsdMainTopicFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject ret) throws JSONException {
		fragment.dismissLoading();
		// Runs on success and failure alike, before the body is inspected.
		fragment.listView.updateHeaderState();
		JSONArray topics = ret.optJSONObject(NPStringFog.decode("")).optJSONArray(NPStringFog.decode(""));
		if (topics == null || topics.length() <= 0) {
			// loaded keeps the stub from being inflated twice: only the first empty reply inflates
			// it, because a ViewStub can be inflated just once.
			if (!fragment.loaded) {
				fragment.emptyStub = (ViewStub) fragment.findView(NPStringFog.decode(""));
				GsdMainTopicFragment.setLoaded(fragment, true);
				fragment.emptyStub.inflate();
			}
		} else {
			fragment.items.addAll(GsdArticle.parseBriefList(topics));
			// A page is taken as full at 10 topics. For example, 7 topics calls setLoadLastPage,
			// while 10 does not.
			if (topics.length() < 10) {
				fragment.listView.setLoadLastPage();
			}
			fragment.adapter.notifyDataSetChanged();
			// After an earlier empty reply has set loaded, a later non-empty page hides the empty
			// view again.
			if (fragment.loaded && fragment.emptyStub != null) {
				fragment.emptyStub.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
		fragment.listView.updateHeaderState();
	}
}
