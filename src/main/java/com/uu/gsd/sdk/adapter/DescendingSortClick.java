package com.uu.gsd.sdk.adapter;

import android.view.View;

final class DescendingSortClick implements View.OnClickListener {
	private VideoListPanel.SortHeaderHolder holder;

	DescendingSortClick(VideoListPanel.SortHeaderHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (holder.descendingButton.isSelected())
			return;
		holder.descendingButton.setSelected(true);
		holder.ascendingButton.setSelected(false);
		VideoListPanel.sortDescending = true;
		VideoListPanel.sortAscending = false;
		holder.owner.listener.onVideoSortListener(false);
	}
}
