/*
 * Refresh callback for the topic grid. It resets the page counter to 1 through resetPage and
 * reloads from there with loadTopics.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class TopicRefreshListener implements RefreshGridView.FooterLoadListener {
	private GsdMainTopicFragment fragment;

	TopicRefreshListener(GsdMainTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		GsdMainTopicFragment.resetPage(fragment, 1);
		fragment.loadTopics();
	}
}
