/*
 * Writes the follow state reported by the opened player page into the tapped row's sort field. It
 * then redraws through the adapter of the fragment held by the owning click listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.data.GsdAdvert;

/**
 * The player's page opened from the list tells when the user follows (1) or unfollows the player: the row
 * shows "followed" (1) or "not followed" (3) again.
 */
final class AttentionItemConfirmListener implements GsdOthersCenterListViewFragment.OnTabSwitchListener {
	private AttentionItemClickListener2 parent;
	private GsdAdvert item;

	AttentionItemConfirmListener(AttentionItemClickListener2 parent, GsdAdvert item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void onTabSwitch(int state) {
		// Any state other than 1, including 0, maps to 3.
		item.sort = state == 1 ? 1 : 3;
		parent.fragment.adapter.notifyDataSetChanged();
	}
}
