/*
 * Forwards a clicked topic link's id to the fragment, which opens that topic; the listener keeps
 * no state of its own.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.listener.GsdTopicLinkListener;

final class TopicLinkListener implements GsdTopicLinkListener {
	private SpecArticleDetailFragment fragment;
	
	TopicLinkListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onTopicClicked(String topicId) {
		SpecArticleDetailFragment.openTopic(fragment, topicId);
	}
}
