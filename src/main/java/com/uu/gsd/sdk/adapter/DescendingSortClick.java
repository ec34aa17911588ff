/*
 * Click handler for the sort header's select button. It selects that button and deselects the
 * other, sets VideoHomeAdapter's shared static flags the opposite way, and reports false to the
 * owner's listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class DescendingSortClick implements View.OnClickListener {
	private VideoHomeAdapter.SortHeaderHolder holder;

	DescendingSortClick(VideoHomeAdapter.SortHeaderHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// Taps on an already-selected button return here, so the listener fires only when the sort
		// actually changes.
		if (holder.selectButton.isSelected())
			return;
		holder.selectButton.setSelected(true);
		holder.editButton.setSelected(false);
		VideoHomeAdapter.expanded = true;
		VideoHomeAdapter.selected = false;
		holder.owner.listener.onVideoSortListener(false);
	}
}
