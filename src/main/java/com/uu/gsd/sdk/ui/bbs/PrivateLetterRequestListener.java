/*
 * Applies one page of private letters from the server to the fragment. An empty or missing array
 * marks the list as on its last page and, the first time only, inflates the empty-state stub. A
 * non-empty page hides that stub again if it was shown. Page 1 replaces the adapter's items, while
 * later pages append to them.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ChannelItem;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PrivateLetterRequestListener extends OnSimpleJsonRequestListener {
	private GsdPrivateLetterFragment fragment;
	/**
	 * The page this request asked for; only page 1 clears earlier items.
	 */
	private int pageIndex;

	PrivateLetterRequestListener(GsdPrivateLetterFragment frag, Context context, int page) {
		super(context);
		fragment = frag;
		pageIndex = page;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		fragment.dismissLoading();
		JSONObject jobj = response.optJSONObject(NPStringFog.decode(""));
		// The page total is stored on the fragment even when this page turns out empty.
		fragment.maxPage = jobj.optInt(NPStringFog.decode(""));
		JSONArray aryObj = jobj.optJSONArray(NPStringFog.decode(""));
		if (aryObj == null || aryObj.length() == 0) {
			fragment.listView.setLoadLastPage();
			// The loaded flag keeps inflate from running twice, because a ViewStub can be inflated
			// only once.
			if (!fragment.loaded) {
				fragment.emptyStub = (ViewStub) fragment.findView(NPStringFog.decode(""));
				fragment.loaded = true;
				fragment.emptyStub.inflate();
			}
			return;
		}

		if (fragment.loaded && fragment.emptyStub != null) {
			fragment.emptyStub.setVisibility(View.GONE);
		}

		// Clearing happens only after a non-empty page is confirmed, so an empty first page keeps
		// any old items.
		if (1 == pageIndex) {
			fragment.letterAdapter.clearItems();
		}
		ChannelItem channelItem = new ChannelItem();
		fragment.letterAdapter.addItems(channelItem.parseList(aryObj));
		// Failure also resets the header state, so a pull-to-refresh ends whether or not data came
		// back.
		fragment.listView.updateHeaderState();
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.dismissLoading();
		fragment.listView.updateHeaderState();
	}
}
