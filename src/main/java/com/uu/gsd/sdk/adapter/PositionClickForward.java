package com.uu.gsd.sdk.adapter;

import android.view.View;

/**
 * Forwards a click on a row to the friend-list adapter's item-click listener, passing this row's
 * position, a null parent view and id 0.
 */
final class PositionClickForward implements View.OnClickListener {
	private FriendListAdapter host;
	private int position;

	PositionClickForward(FriendListAdapter adapter, int position) {
		this.host = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.host.itemClickListener.onItemClick(null, v, this.position, 0L);
	}
}
