/*
 * Moves the chat fragment's shared page counter back one step, never below 0, and then requests
 * that page as a load that is not the first.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pulling the letters down loads the page before the oldest one shown. */
final class ChatRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdLetterChatFragment fragment;

	ChatRefreshListener(GsdLetterChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		// At page 0 the counter stays put, so the same page is requested again.
		if (fragment.page > 0) {
			fragment.page--;
		}
		GsdLetterChatFragment.loadPage(fragment, fragment.page, false);
	}
}
