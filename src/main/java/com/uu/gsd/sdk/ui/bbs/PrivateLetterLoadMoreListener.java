/*
 * Footer load-more handler that advances the fragment's shared page counter and loads that page.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class PrivateLetterLoadMoreListener implements RefreshGridView.FooterLoadListener {

	private GsdPrivateLetterFragment fragment;

	PrivateLetterLoadMoreListener(GsdPrivateLetterFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onLoad() {
		// Incremented before loading, so the counter names the page being fetched: 1 becomes 2.
		fragment.pageIndex++;
		fragment.loadPage(fragment.pageIndex);
	}
}
