/*
 * A pull-to-refresh handler: resetPage sets the fragment back to page 1, and that result goes to
 * loadPage, reloading from the start.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class MsgRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdMsgListFragment fragment;

	MsgRefreshListener(GsdMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.loadPage(GsdMsgListFragment.resetPage(fragment, 1));
	}
}
