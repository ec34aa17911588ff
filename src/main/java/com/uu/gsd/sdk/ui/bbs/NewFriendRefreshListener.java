/*
 * Refresh handler: it resets the fragment's page to 1 and reloads through ensureLoadingHelper,
 * using the same footer-load interface as load-more.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class NewFriendRefreshListener implements RefreshGridView.FooterLoadListener {

	private NewFriendFragment fragment;

	NewFriendRefreshListener(NewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		NewFriendFragment
				.resetPage(fragment, 1);
		fragment.ensureLoadingHelper();
	}

}
