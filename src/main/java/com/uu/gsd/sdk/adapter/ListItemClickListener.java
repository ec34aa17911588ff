/*
 * Attached to each post row's avatar. On click it tags the view with that post's uid and passes it
 * to TopicHeaderAdapter's head-click listener, so one listener serves both header and row avatars
 * with different tags.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.PostItem;

final class ListItemClickListener implements View.OnClickListener {
	private TopicHeaderAdapter owner;
	private PostItem item;

	ListItemClickListener(TopicHeaderAdapter owner, PostItem item) {
		this.owner = owner;
		this.item = item;
	}

	public final void onClick(View v) {
		if (this.owner.onHeadClickListener != null) {
			v.setTag(this.item.uid);
			this.owner.onHeadClickListener.onClick(v);
		}
	}
}
