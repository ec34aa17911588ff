package com.uu.gsd.sdk.adapter;

import android.view.View;

final class ThirdItemClickHandler implements View.OnClickListener {
	private TopicMemberAdapter owner;
	private int position;

	ThirdItemClickHandler(TopicMemberAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(View v) {
		if (this.owner.onThirdItemClickListener != null) {
			this.owner.onThirdItemClickListener.onItemClick(null, null, this.position, 0L);
		}
	}
}
