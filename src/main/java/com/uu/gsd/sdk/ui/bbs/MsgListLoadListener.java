/*
 * Handles the server response for one page of the message list: on success it parses the JSON
 * array under the decoded keys into NoticeItem objects, appends them to the fragment's messages
 * list and refreshes its adapter. On failure it only resets the list view. Both paths dismiss
 * loading and write straight into GsdMsgListFragment's fields.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.NoticeItem;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表数据响应监听器.
 */
final class MsgListLoadListener extends OnSimpleJsonRequestListener {
	private GsdMsgListFragment fragment;
	/**
	 * Page of the request being answered; page 1 replaces the list, any other page appends to it.
	 */
	private int pageType;

	MsgListLoadListener(GsdMsgListFragment fragment, Context context, int type) {
		super(context);
		this.fragment = fragment;
		this.pageType = type;
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
		JSONObject json = response.optJSONObject(NPStringFog.decode(""));
		// The first page clears old messages before parsing, so a refresh does not duplicate
		// entries, even when the new page is empty.
		if (pageType == 1){
			fragment.messages.clear();
		}
		JSONArray jsonArray = json == null ? null : json.optJSONArray(NPStringFog.decode(""));
		if (jsonArray != null && jsonArray.length() != 0){
			List<NoticeItem> infos = new ArrayList<NoticeItem>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					NoticeItem info = new NoticeItem();
					if (item != null) {
						info.topicId = item.optString(NPStringFog.decode(""));
						// Only the int value 1 marks a notice unread; a missing key gives 0, so
						// read.
						info.unread = item.optInt(NPStringFog.decode("")) == 1;
						item.optString(NPStringFog.decode(""));
						info.title = item.optString(NPStringFog.decode(""));
						info.content = item.optString(NPStringFog.decode(""));
						info.time = item.optString(NPStringFog.decode(""));
						info.url = item.optString(NPStringFog.decode(""));
						item.optString(NPStringFog.decode(""));
						info.iconUrl = item.optString(NPStringFog.decode(""));
					}
					infos.add(info);
				}
			}
			fragment.messages.addAll(infos);
		} else{
			// A missing or empty array means there are no more pages, so nothing is appended and
			// the list is marked as at its last page.
			fragment.listView.setLoadLastPage();
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.reset();
	}
	@Override
	public final void onFail(int errorCode, String errorMsg) {
		fragment.listView.reset();
        fragment.dismissLoading();
	}

}
