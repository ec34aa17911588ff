/*
 * Footer callback for the comment list. It increments the shared pageIndex, then loads that page
 * through loadPage.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

final class CommentLoadMoreListener implements RefreshGridView.FooterLoadListener {

	private GsdVideo314Fragment fragment;

	CommentLoadMoreListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		fragment.pageIndex++;
		fragment.loadPage(fragment.pageIndex);
	}
}
