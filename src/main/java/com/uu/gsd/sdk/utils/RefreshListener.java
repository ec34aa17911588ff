/*
 * Bridges the RefreshGridView footer-load callback to the PageLoader given at construction; every
 * onLoad call is forwarded to refresh.
 */
package com.uu.gsd.sdk.utils;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pulling the list down loads its first page again. */
final class RefreshListener implements RefreshGridView.FooterLoadListener {
	private PageLoader loader;

	RefreshListener(PageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onLoad() {
		loader.refresh();
	}
}
