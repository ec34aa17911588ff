/*
 * Runs changeBlackList when the confirm button is tapped. The add flag is fixed at construction
 * and picks adding or removing, so each direction needs its own instance.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** Confirmed: the player goes into (or out of) the user's black list. */
final class BlackListConfirmListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;
	private boolean add;

	BlackListConfirmListener(GsdOthersCenterListViewFragment fragment, boolean add) {
		this.fragment = fragment;
		this.add = add;
	}

	@Override
	public final void onClick(View v) {
		GsdOthersCenterListViewFragment.changeBlackList(fragment, add);
	}
}
