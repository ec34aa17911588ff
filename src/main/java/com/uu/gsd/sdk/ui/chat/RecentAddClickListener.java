/*
 * Add button on the recent chats list; it opens the contacts through a static helper on
 * ChatRecentFragment.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

final class RecentAddClickListener implements View.OnClickListener {

	private ChatRecentFragment fragment;

	RecentAddClickListener(ChatRecentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ChatRecentFragment.openContacts(fragment);
	}
}
