/*
 * Click handler that forwards each click to NewFriendFragment.handleClick and passes no
 * information about which view was clicked.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class NewFriendClickListener implements View.OnClickListener {

	private NewFriendFragment fragment;

	NewFriendClickListener(NewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.handleClick();
	}

}
