/*
 * Top bar handler of the chat detail page. The left button hides the keyboard, runs the refresh
 * callback if one is set, then pops the page. The right button calls ensureLoadingHelper.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.view.SpecTopbar;

final class DialogActionHandler implements SpecTopbar.TopbarClickListener {

	private ChatDetailFragment fragment;

	DialogActionHandler(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeftClick() {
		// The keyboard is hidden before the pop, while the fragment's views are still attached.
		fragment.hideKeyboard();
		if (fragment.refreshCallback != null) {
			fragment.refreshCallback.onResult();
		}
		fragment.popBackStackSafely();
	}

	@Override
	public void onRightClick() {
		fragment.ensureLoadingHelper();
	}
}
