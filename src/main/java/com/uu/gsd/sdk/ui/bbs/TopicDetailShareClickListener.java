/*
 * Share button handler that reports event 58, then opens the topic-detail share window.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class TopicDetailShareClickListener implements View.OnClickListener {

	private GsdTopicDetailFragment fragment;

	TopicDetailShareClickListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(58, null);
		GsdTopicDetailFragment.showShareWindow(fragment);
	}
}
