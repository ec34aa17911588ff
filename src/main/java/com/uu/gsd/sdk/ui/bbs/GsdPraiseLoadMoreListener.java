/*
 * Asks for the next praise page when the grid footer requests more, first advancing the fragment's
 * shared page counter.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class GsdPraiseLoadMoreListener implements RefreshGridView.FooterLoadListener {
	private GsdPraiseListFragment fragment;

	GsdPraiseLoadMoreListener(GsdPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.pageIndex++;
		// listType 1 loads topic praises, and any other value loads user praises.
		if (fragment.listType == 1) {
			fragment.loadTopicPraises(fragment.pageIndex);
		} else {
			fragment.loadUserPraises(fragment.pageIndex);
		}
	}
}
