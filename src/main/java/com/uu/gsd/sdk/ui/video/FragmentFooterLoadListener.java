/*
 * Loads the next page of comments when the grid's footer asks for more, advancing the fragment's
 * shared page counter before the request.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.view.RefreshGridView;

final class FragmentFooterLoadListener implements RefreshGridView.FooterLoadListener {

	private GsdVideoPlayerFragment fragment;

	FragmentFooterLoadListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad() {
		fragment.page++;
		fragment.loadComments(fragment.page);
	}
}
