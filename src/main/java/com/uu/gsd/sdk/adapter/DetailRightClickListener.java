/*
 * Forwards a click to TopicHeaderAdapter's detail action listener as a right click. The listener
 * is read when the click happens, so a setter call made after binding still takes effect.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class DetailRightClickListener implements View.OnClickListener {
	private TopicHeaderAdapter owner;

	DetailRightClickListener(TopicHeaderAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if (this.owner.detailActionListener != null)
			this.owner.detailActionListener.onRightClick(v);
	}
}
