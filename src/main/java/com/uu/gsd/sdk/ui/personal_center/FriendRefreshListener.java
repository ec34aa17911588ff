/*
 * When the grid's footer asks for more, sets the fragment's page back to 1 and calls loadFriends
 * with that page number as a string.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** 好友列表加载 */
final class FriendRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdUserFriendFragment fragment;

	FriendRefreshListener(GsdUserFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		GsdUserFriendFragment.resetPage(fragment, 1);
		fragment.loadFriends(String.valueOf(fragment.pageIndex));
		// 这里需要重新下载
	}
}
