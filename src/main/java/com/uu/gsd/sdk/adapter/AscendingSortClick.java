/*
 * Click handler for the sort header's edit button. It selects that button and deselects the other,
 * sets VideoHomeAdapter's shared static flags, and reports true to the owner's listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class AscendingSortClick implements View.OnClickListener {
	private VideoHomeAdapter.SortHeaderHolder holder;

	AscendingSortClick(VideoHomeAdapter.SortHeaderHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// Taps on an already-selected button return here, so the listener fires only when the sort
		// actually changes.
		if (holder.editButton.isSelected())
			return;
		holder.selectButton.setSelected(false);
		holder.editButton.setSelected(true);
		VideoHomeAdapter.expanded = false;
		VideoHomeAdapter.selected = true;
		holder.owner.listener.onVideoSortListener(true);
	}
}
