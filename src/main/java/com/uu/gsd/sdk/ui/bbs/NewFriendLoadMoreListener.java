/*
 * Load-more handler: it advances the fragment's page by one and starts loading through
 * ensureLoadingHelper, so page 2 follows page 1.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class NewFriendLoadMoreListener implements RefreshGridView.FooterLoadListener {
	private NewFriendFragment fragment;

	NewFriendLoadMoreListener(NewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.page += 1;
		fragment.ensureLoadingHelper();
	}
}
