/*
 * Footer-load listener of the letter grid that reloads the letter list from its first page.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class PrivateLetterRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdPrivateLetterFragment fragment;

	PrivateLetterRefreshListener(GsdPrivateLetterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		// pageIndex is set to match the page requested on the next line.
		fragment.pageIndex = 1;
		fragment.loadPage(1);
	}
}
