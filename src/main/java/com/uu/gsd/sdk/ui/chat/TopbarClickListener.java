/*
 * Top bar of the contacts page: the left button pops the page, and the right button does nothing.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.view.SpecTopbar;

final class TopbarClickListener implements SpecTopbar.TopbarClickListener {

	private ChatContactsFragment fragment;

	TopbarClickListener(ChatContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeftClick() {
		fragment.popBackStackSafely();
	}

	@Override
	public void onRightClick() {
	}
}
