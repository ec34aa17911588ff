/*
 * Click handler bound to one BannerItem that reports custom event 91. When the panel's listener is
 * set, it passes that item's nickname field to onTopicClick; otherwise only the event is reported.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.data.BannerItem;

final class TopicCallbackClick implements View.OnClickListener {
	private TopicPanel.TopicHolder holder;
	private BannerItem topic;

	TopicCallbackClick(TopicPanel.TopicHolder holder, BannerItem topic) {
		this.holder = holder;
		this.topic = topic;
	}

	@Override
	public final void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(91, null);
		if (holder.owner.listener != null) {
			holder.owner.listener.onTopicClick(topic.nickname);
		}
	}
}
