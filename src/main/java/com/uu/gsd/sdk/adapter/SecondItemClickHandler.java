package com.uu.gsd.sdk.adapter;

import android.view.View;

final class SecondItemClickHandler implements View.OnClickListener {
	private TopicMemberAdapter owner;
	private int position;

	SecondItemClickHandler(TopicMemberAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(View v) {
		if (this.owner.onSecondItemClickListener != null)
			this.owner.onSecondItemClickListener.onItemClick(null, null, this.position, 0L);
	}
}
