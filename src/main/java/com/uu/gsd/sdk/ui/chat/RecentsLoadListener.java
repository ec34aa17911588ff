/*
 * Handles the user-info reply that loadConversations requests. A non-empty array replaces
 * fragment.recents with the parsed GsdChatRecent entries and starts the last-message round through
 * ensureLoadingHelper. A missing or empty array shows the empty state. A failed request logs,
 * shows a toast and shows the empty view in place of the list.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdChatRecent;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecentsLoadListener extends OnSimpleJsonRequestListener {
	private ChatRecentFragment fragment;

	RecentsLoadListener(ChatRecentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject result) throws JSONException {
		if (result != null) {
			JSONArray conversations = result.optJSONArray(NPStringFog.decode(""));

			if (conversations != null && conversations.length() != 0) {
				// Cleared only once a non-empty array has arrived, so an empty reply leaves the
				// earlier recents in place.
				fragment.recents.clear();
				for (int i = 0; i < conversations.length(); i++) {
					JSONObject userObj = conversations.optJSONObject(i);
					GsdChatRecent recent = GsdChatRecent.parse(userObj);

					// Entries that parse to null are dropped, so recents.size(), which
					// onRecentsLoaded counts against, can be smaller than the array length.
					if (recent != null) {
						fragment.recents.add(recent);
					}

					LogUtil.i(ChatRecentFragment.TAG, NPStringFog.decode("") + fragment.recents.size());
				}
				fragment.ensureLoadingHelper();
			} else {
				fragment.showEmpty();
			}
		}
		// Runs for a null result, an empty array and a filled one alike.
		fragment.dismissLoading();
	}

	@Override
	public final void onFail(int code, String msg) {
		LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
		ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
		fragment.dismissLoading();
		fragment.emptyView.setVisibility(View.VISIBLE);
		fragment.listView.setVisibility(View.GONE);
	}
}
