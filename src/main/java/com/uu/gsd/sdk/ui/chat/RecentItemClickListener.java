/*
 * Turns a tap on a recent-chat row into a GsdChatFriend and opens ChatDetailFragment for it, or
 * shows a toast when the position has no item.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.data.GsdChatRecent;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class RecentItemClickListener implements AdapterView.OnItemClickListener {
	private ChatRecentFragment fragment;

	RecentItemClickListener(ChatRecentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GsdChatRecent recent = null;
		// Position p maps to adapter item p - 1, so only positions 1 through getCount() are
		// accepted. With 3 items, position 3 opens item 2, while positions 0 and 4 fall through to
		// the toast.
		if (position > 0 && position <= fragment.adapter.getCount()) {
			recent = (GsdChatRecent) fragment.adapter.getItem(position - 1);
		}

		if (recent != null) {
			// Builds the detail argument field by field from the recent, using exactly the
			// pairings assigned below.
			GsdChatFriend friend = new GsdChatFriend();
			friend.sign = recent.conversationId;
			friend.remark = recent.peerId;
			friend.uid = recent.groupName;
			friend.nickname = recent.avatarUrl;
			friend.avatar = recent.avatar;
			ChatRecentFragment.openChatDetail(fragment, friend);
		} else {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context,
					NPStringFog.decode("")));
		}
	}
}
