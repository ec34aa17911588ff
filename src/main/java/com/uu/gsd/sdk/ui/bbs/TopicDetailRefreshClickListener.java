/*
 * Vote-option callback that reloads topic detail by refreshing the fragment's shared page loader.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.adapter.PhotoGrid;

final class TopicDetailRefreshClickListener implements PhotoGrid.VoteOptionCallback {

	private GsdTopicDetailFragment fragment;

	TopicDetailRefreshClickListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onRefresh() {
		fragment.loader.refresh();
	}
}
