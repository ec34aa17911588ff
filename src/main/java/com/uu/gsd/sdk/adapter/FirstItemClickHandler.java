/*
 * Relays a click to TopicMemberAdapter's first item-click listener with the row position captured
 * when the row was bound. The parent and view arguments are passed as null and the id as zero.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class FirstItemClickHandler implements View.OnClickListener {
	private TopicMemberAdapter owner;
	private int position;

	FirstItemClickHandler(TopicMemberAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public final void onClick(View v) {
		if (this.owner.onItemClickListener != null) {
			this.owner.onItemClickListener.onItemClick(null, null, this.position, 0L);
		}
	}
}
