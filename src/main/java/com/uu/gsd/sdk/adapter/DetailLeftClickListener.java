/*
 * Forwards a click to the owning TopicHeaderAdapter's detail action listener as a left click, and
 * does nothing while no listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class DetailLeftClickListener implements View.OnClickListener {
	private TopicHeaderAdapter owner;

	DetailLeftClickListener(TopicHeaderAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if (this.owner.detailActionListener != null)
			this.owner.detailActionListener.onLeftClick(v);
	}
}
