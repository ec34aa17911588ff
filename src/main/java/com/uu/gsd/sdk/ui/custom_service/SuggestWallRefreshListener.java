/*
 * Footer load callback for the suggestion wall. It calls SuggestWallOnWallFragment.resetPage with
 * 1, then loads the page number the fragment holds after that call.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 刷新监听
 */
final class SuggestWallRefreshListener implements RefreshGridView.FooterLoadListener {
	private SuggestWallOnWallFragment fragment;
	
	SuggestWallRefreshListener(SuggestWallOnWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		SuggestWallOnWallFragment.resetPage(fragment, 1);
		fragment.loadPage(fragment.page);
	}
}
