/*
 * Answers the grid's footer load callback by calling requestVideos on the home page with a fixed
 * load-type string and false. Unlike the load-more listener, it leaves pageIndex untouched.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

import obfuse.NPStringFog;

final class GridRefreshListener implements RefreshGridView.FooterLoadListener {
	
	private GsdVideoHomePageFragment homePage;

	GridRefreshListener(GsdVideoHomePageFragment homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onLoad() {
		GsdVideoHomePageFragment.requestVideos(homePage, NPStringFog.decode(""), false);
	}

}
