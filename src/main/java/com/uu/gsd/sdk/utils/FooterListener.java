/*
 * Footer load listener that advances its PageLoader's page counter and asks the loader to load
 * that page.
 */
package com.uu.gsd.sdk.utils;

import com.uu.gsd.sdk.view.RefreshGridView;

final class FooterListener implements RefreshGridView.FooterLoadListener {

	private PageLoader owner;

	FooterListener(PageLoader pageLoader) {
		this.owner = pageLoader;
	}

	@Override
	public final void onLoad() {
		// Page 0 means refresh() has not run yet, so footer loads are ignored until page 1 has
		// been requested.
		if (owner.page == 0) {
			return;
		}
		owner.page += 1;
		owner.loadPage(owner.page);
	}
}
