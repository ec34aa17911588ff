/*
 * Click handler for a topic row that reports the row position to the adapter's
 * OnItemSelectedListener unless the topic is already selected. The listener is read at click time,
 * not at construction.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.BannerItem;

final class TopicItemClick implements View.OnClickListener {
	private TopicListAdapter2.TopicViewHolder holder;
	private BannerItem topic;
	private int position;

	TopicItemClick(TopicListAdapter2.TopicViewHolder holder, BannerItem topic,
			int position) {
		this.holder = holder;
		this.topic = topic;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!topic.selected)
			holder.owner.listener.onItemSelected(this.position);
	}
}
