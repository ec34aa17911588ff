/*
 * Loads the next page of the live grid when its footer asks for more, advancing the fragment's
 * page counter first.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

final class LoadMoreListener implements RefreshGridView.FooterLoadListener {

	private GsdLive314Fragment fragment;

	LoadMoreListener(GsdLive314Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		fragment.page++;
		fragment.loadData(fragment.page);
	}
}
