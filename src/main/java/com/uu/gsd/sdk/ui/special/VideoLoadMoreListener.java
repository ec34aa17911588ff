/*
 * Footer callback for the video grid. It increments the shared pageIndex, then passes the new
 * value to loadPage.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.view.RefreshGridView;

final class VideoLoadMoreListener implements RefreshGridView.FooterLoadListener {

	private GsdMyVideoFragment fragment;

	VideoLoadMoreListener(GsdMyVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		fragment.pageIndex++;
		fragment.loadPage(fragment.pageIndex);
	}
}
