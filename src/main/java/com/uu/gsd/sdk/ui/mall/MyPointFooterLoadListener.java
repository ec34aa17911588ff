/*
 * The footer load moves to the next page before loading it; from page 2, loadPoints is asked for
 * page 3.
 */
package com.uu.gsd.sdk.ui.mall;

import com.uu.gsd.sdk.view.RefreshGridView;

final class MyPointFooterLoadListener implements RefreshGridView.FooterLoadListener {

	private MyPointFragment fragment;

	MyPointFooterLoadListener(MyPointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.page++;
		fragment.loadPoints(fragment.page);
	}

}
