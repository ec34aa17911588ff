/*
 * Refresh handler for the player fragment's comment list. It resets the page counter to 1 and
 * reloads that page.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * 刷新，从第一页重新加载
 */
final class PlayerListRefreshListener implements RefreshGridView.FooterLoadListener {
	
	private GsdVideoPlayerFragment fragment;

	PlayerListRefreshListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoad() {
		fragment.page = 1;
		fragment.loadComments(fragment.page);
	}

}
