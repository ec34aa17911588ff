package com.uu.gsd.sdk.adapter;

import android.view.View;

final class DescendingSortClick implements View.OnClickListener {
	private VideoHomeAdapter.SortHeaderHolder holder;

	DescendingSortClick(VideoHomeAdapter.SortHeaderHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (holder.descendingButton.isSelected())
			return;
		holder.descendingButton.setSelected(true);
		holder.ascendingButton.setSelected(false);
		VideoHomeAdapter.sortDescending = true;
		VideoHomeAdapter.sortAscending = false;
		holder.owner.listener.onVideoSortListener(false);
	}
}
