/*
 * Refresh callback for the system message grid: it resets the fragment's page through resetPage
 * with 1, then loads whatever page index the fragment now holds.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class SystemMessageRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdSystemMessageFragment fragment;

    SystemMessageRefreshListener(GsdSystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
        GsdSystemMessageFragment.resetPage(this.fragment, 1);
        this.fragment.loadPage(this.fragment.pageIndex);
    }
}
