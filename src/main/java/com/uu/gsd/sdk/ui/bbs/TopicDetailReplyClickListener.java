/*
 * Reply button handler: opens a top-level reply page for the topic, with no reply id, and reports
 * event 51.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class TopicDetailReplyClickListener implements View.OnClickListener {

	private GsdTopicDetailFragment fragment;

	TopicDetailReplyClickListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		// Continues only when the real-name check returns false.
		if (!GsdSdkHelper.checkRealNameAuthFromFragment(fragment)) {
			GsdTopicDetailFragment.openReplyPage(fragment, fragment.topicId,
					null);
			GsdSdkHelper.reportCustomEvent(51, null);
		}
	}
}
