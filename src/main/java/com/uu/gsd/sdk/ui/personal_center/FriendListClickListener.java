/*
 * On click, hides the soft keyboard, sets the friend fragment back to page 1 and reloads that page
 * through the fragment's static helpers.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.utils.InputUtil;

/** 好友列表列表点击事件 */
final class FriendListClickListener implements View.OnClickListener {
	private GsdUserFriendFragment fragment;

	FriendListClickListener(GsdUserFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		InputUtil.hideKeyboardFromActivity(fragment.context);
		GsdUserFriendFragment.resetPage(fragment, 1);
		GsdUserFriendFragment.loadCurrentPage(fragment);
	}
}
