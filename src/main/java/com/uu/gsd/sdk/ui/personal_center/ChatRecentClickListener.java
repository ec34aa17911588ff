/*
 * On click, hides the unread dot on the profile page, opens the recent-chats fragment and reports
 * custom event 121.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.ui.chat.ChatRecentFragment;

final class ChatRecentClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;

	ChatRecentClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The dot is hidden before the chat list is opened.
		fragment.setUnreadDotVisible(false);

		fragment.addFragment(new ChatRecentFragment());
		SdkSession.getInstance();
		GsdSdkHelper.reportCustomEvent(121, null);
	}

}
