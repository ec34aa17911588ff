/*
 * Footer load callback that advances the system message fragment's page index and then loads that
 * page, so from page 2 it requests 3.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class SystemMessageLoadMoreListener implements RefreshGridView.FooterLoadListener {
	private GsdSystemMessageFragment fragment;

    SystemMessageLoadMoreListener(GsdSystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
        this.fragment.pageIndex++;
        this.fragment.loadPage(this.fragment.pageIndex);
    }
}
