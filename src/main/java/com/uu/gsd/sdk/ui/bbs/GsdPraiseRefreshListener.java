/*
 * Restarts the praise list from its first page on refresh, hiding the empty view before it sends a
 * request chosen by list type.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.view.RefreshGridView;

final class GsdPraiseRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdPraiseListFragment fragment;

	GsdPraiseRefreshListener(GsdPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		// Resetting the counter to 1 makes the next load-more call request page 2.
		fragment.pageIndex = 1;
		fragment.emptyView.setVisibility(View.GONE);
		if (fragment.listType == 1) {
			fragment.loadTopicPraises(fragment.pageIndex);
		} else {
			fragment.loadUserPraises(fragment.pageIndex);
		}
	}
}
