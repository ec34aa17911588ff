/*
 * Forwards a click on the header's more button to TopicHeaderAdapter's more-click listener, but
 * only while the nested avatar adapter has at least one entry.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	private TopicHeaderAdapter owner;

	MoreClickListener(TopicHeaderAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if ((this.owner.nestedAdapter.getCount() > 0) && (this.owner.onMoreClickListener != null))
			this.owner.onMoreClickListener.onClick(v);
	}
}
