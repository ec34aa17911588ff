/*
 * The footer load sets page back to 1 and calls ensureLoadingHelper, so it starts again from the
 * first page rather than fetching the next one.
 */
package com.uu.gsd.sdk.ui.mall;

import com.uu.gsd.sdk.view.RefreshGridView;

final class MallRefreshListener implements RefreshGridView.FooterLoadListener {

	private MallFragment fragment;

	MallRefreshListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.page = 1;
		fragment.ensureLoadingHelper();
	}

}
