/*
 * Click handler that flips the topic-detail reply sort order through the fragment's static
 * toggleSortOrder.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class TopicDetailOptionClickListener implements View.OnClickListener {

	private GsdTopicDetailFragment fragment;

	TopicDetailOptionClickListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		GsdTopicDetailFragment.toggleSortOrder(fragment);
	}
}
