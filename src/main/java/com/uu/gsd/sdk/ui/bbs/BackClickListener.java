/*
 * A click handler that leaves the letter chat page by calling its popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private GsdLetterChatFragment fragment;

	BackClickListener(GsdLetterChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.popBackStackSafely();
	}
}
