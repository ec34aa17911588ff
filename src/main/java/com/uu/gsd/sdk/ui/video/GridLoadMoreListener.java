/*
 * Loads the next page of the home video feed when the grid's footer asks for more: it advances the
 * fragment's page counter and requests that page as a string.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

final class GridLoadMoreListener implements RefreshGridView.FooterLoadListener {
	
	private GsdVideoHomePageFragment homePage;

	GridLoadMoreListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onLoad() {
		// The counter is bumped before the request, so pageIndex 1 asks for "2". A successful
		// refresh resets it to 1.
		homePage.pageIndex++;
		GsdVideoHomePageFragment.loadMoreVideos(homePage, String.valueOf(homePage.pageIndex), false);
	}
	
}
