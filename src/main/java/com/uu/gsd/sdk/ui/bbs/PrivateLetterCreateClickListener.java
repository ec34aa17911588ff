/*
 * Button that starts a new private letter by handing a fresh friend list fragment to the letter
 * list fragment's addFragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.ui.personal_center.GsdUserFriendFragment;

/** A new letter starts from the friend list, whose items open the letter chat. */
final class PrivateLetterCreateClickListener implements View.OnClickListener {
	private GsdPrivateLetterFragment fragment;

	PrivateLetterCreateClickListener(GsdPrivateLetterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A new friend list instance is created on every click; addFragment decides how it is
		// shown.
		fragment.addFragment(new GsdUserFriendFragment());
	}
}
