/*
 * On click, tags the view with the header data's title and hands it to TopicHeaderAdapter's
 * head-click listener, if one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class HeaderAvatarClickListener implements View.OnClickListener {
	private TopicHeaderAdapter owner;

	HeaderAvatarClickListener(TopicHeaderAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if (this.owner.onHeadClickListener != null) {
			v.setTag(this.owner.headerData.title);
			this.owner.onHeadClickListener.onClick(v);
		}
	}
}
