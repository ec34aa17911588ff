/*
 * Reloads the live grid from the start when its footer fires: resetPage is called with 0, then
 * fragment.page is loaded.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

final class LiveGridRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdLive314Fragment fragment;

	LiveGridRefreshListener(GsdLive314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		GsdLive314Fragment.resetPage(fragment, 0);
		fragment.loadData(fragment.page);
	}
}
