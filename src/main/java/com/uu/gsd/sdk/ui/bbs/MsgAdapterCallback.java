/*
 * Maps the clicked header entry's Integer tag to a new page and opens it through the message list
 * fragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.BaseFragment;

/**
 * The four entries of the message box's header (the adapter tags them 0 to 3): the praises, the private
 * letters, the system messages and the friend requests.
 */
final class MsgAdapterCallback implements View.OnClickListener {
	private GsdMsgListFragment fragment;

	MsgAdapterCallback(GsdMsgListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		BaseFragment page;
		// The tag must be an Integer. Any value other than 0, 1 or 2 opens the friend requests,
		// and a missing tag throws on unboxing.
		switch ((Integer) v.getTag()) {
		case 0:
			page = new GsdPraiseListFragment();
			break;
		case 1:
			page = new GsdPrivateLetterFragment();
			break;
		case 2:
			page = new GsdSystemMessageFragment();
			break;
		default:
			page = new NewFriendFragment();
			break;
		}
		fragment.openFragment(page);
	}
}
