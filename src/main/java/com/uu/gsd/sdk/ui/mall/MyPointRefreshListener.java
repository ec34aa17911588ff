/*
 * Footer-load callback for a RefreshGridView that passes 1 to MyPointFragment.resetPage and then
 * loads the fragment's current page.
 */
package com.uu.gsd.sdk.ui.mall;

import com.uu.gsd.sdk.view.RefreshGridView;

final class MyPointRefreshListener implements RefreshGridView.FooterLoadListener {

	private MyPointFragment fragment;

	MyPointRefreshListener(MyPointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		MyPointFragment.resetPage(fragment, 1);
		fragment.loadPoints(fragment.page);
	}

}
