/*
 * Turns a letters reply into ChatMessage objects, reading type, name, head image and subtitle from
 * each object in one array. Entries that are not objects are skipped. The list view's loading
 * state is reset on success and on failure alike, and the loading indicator is dismissed on both
 * paths.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of letters: the first page fills the list, an older page goes above the letters shown. */
final class MessagesLoadCallback extends OnSimpleJsonRequestListener {
	private GsdLetterChatFragment fragment;
	private int page;
	private boolean firstLoad;

	MessagesLoadCallback(GsdLetterChatFragment fragment, Context context, int page, boolean firstLoad) {
		super(context);
		this.fragment = fragment;
		this.page = page;
		this.firstLoad = firstLoad;
	}

	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		fragment.dismissLoading();
		// The reset runs before the list is changed, whether or not any letters came back.
		fragment.messageList.reset();
		List letters = new ArrayList();
		JSONArray array = json.optJSONArray(NPStringFog.decode(""));
		// A missing array gives an empty batch, which still triggers a redraw below.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				ChatMessage message = new ChatMessage();
				message.type = obj.optString(NPStringFog.decode(""));
				message.name = obj.optString(NPStringFog.decode(""));
				message.headImage = obj.optString(NPStringFog.decode(""));
				message.subtitle = obj.optString(NPStringFog.decode(""));
				letters.add(message);
			}
		}
		// A first load appends at the end, while a later load inserts at index 0. For example,
		// with 5 letters shown and 3 older ones loaded, the older letters become items 0 to 2 and
		// the earlier ones become items 3 to 7.
		fragment.messages.addAll(firstLoad ? fragment.messages.size() : 0, letters);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFail(int code, String message) {
		fragment.dismissLoading();
		fragment.messageList.reset();
	}
}
