/*
 * Footer callback for the topic grid. It advances the fragment's shared page counter by one, then
 * asks loadTopics for more topics.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class TopicFooterLoadListener implements RefreshGridView.FooterLoadListener {
	private GsdMainTopicFragment fragment;

	TopicFooterLoadListener(GsdMainTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		fragment.page++;
		fragment.loadTopics();
	}
}
