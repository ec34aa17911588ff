/*
 * Refresh callback for the comment list. It loads the page returned by resetPageIndex, which is
 * called with 1.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

final class CommentRefreshListener implements RefreshGridView.FooterLoadListener {

	private GsdVideo314Fragment fragment;

	CommentRefreshListener(GsdVideo314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		fragment.loadPage(GsdVideo314Fragment.resetPageIndex(fragment, 1));
	}
}
