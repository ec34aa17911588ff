package com.uu.gsd.sdk.adapter;

import android.view.View;

final class AscendingSortClick implements View.OnClickListener {
	private VideoHomeAdapter.SortHeaderHolder holder;

	AscendingSortClick(VideoHomeAdapter.SortHeaderHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (holder.ascendingButton.isSelected())
			return;
		holder.descendingButton.setSelected(false);
		holder.ascendingButton.setSelected(true);
		VideoHomeAdapter.sortDescending = false;
		VideoHomeAdapter.sortAscending = true;
		holder.owner.listener.onVideoSortListener(true);
	}
}
