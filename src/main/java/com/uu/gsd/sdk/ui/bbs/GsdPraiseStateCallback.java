/*
 * Copies a follow-state change reported by the member center onto the tapped praise item, then
 * redraws the praise list.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.data.MemberItem;
import com.uu.gsd.sdk.ui.personal_center.GsdOthersCenterListViewFragment;

final class GsdPraiseStateCallback implements GsdOthersCenterListViewFragment.OnTabSwitchListener {
	private MemberItem praiseItem;
	private GsdPraiseItemClickListener parent;

	GsdPraiseStateCallback(GsdPraiseItemClickListener listener, MemberItem item) {
		parent = listener;
		praiseItem = item;
	}

	@Override
	public final void onTabSwitch(int state) {
		// State 1 stores followStatus 2, and any other state stores 0.
		if (state == 1) {
			praiseItem.followStatus = 2;
		} else {
			praiseItem.followStatus = 0;
		}
		// Reaches the adapter through the click listener's fragment, so the row shows the new
		// status.
		parent.fragment.adapter.notifyDataSetChanged();
	}
}
