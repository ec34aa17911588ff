/*
 * Resets the fragment to page 1 and reloads, so VideoListRequestListener replaces the items
 * instead of appending them.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.view.RefreshGridView;

final class VideoRefreshListener implements RefreshGridView.FooterLoadListener {
    private GsdMyVideoFragment fragment;

    VideoRefreshListener(GsdMyVideoFragment f) {
        fragment = f;
    }

	@Override
	public void onLoad() {
		fragment.pageIndex = 1;
		fragment.loadPage(fragment.pageIndex);
	}

}
