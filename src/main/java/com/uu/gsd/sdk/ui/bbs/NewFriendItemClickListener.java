/*
 * Opens the player center for a tapped row of the new-friend list.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

final class NewFriendItemClickListener implements AdapterView.OnItemClickListener {
	private NewFriendFragment fragment;

	NewFriendItemClickListener(NewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions from the adapter view are one ahead of the data indexes here, so a tap at
		// position 3 opens data item 2.
		int realPosition = position - 1;
		NewFriendFragment.openPlayerCenter(fragment, realPosition);
	}

}
