/*
 * Global-layout callback that measures how many pixels the window's visible frame has shrunk below
 * the frame the helper captured first.
 */
package com.uu.gsd.sdk.ui.keyboard;

import android.view.ViewTreeObserver;

import obfuse.NPStringFog;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private KeyboardStateHelper helper;

	KeyboardLayoutListener(KeyboardStateHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onGlobalLayout() {
		if (helper.initialFrame.height() == 0)
			throw new RuntimeException(KeyboardStateHelper.class.getName() + NPStringFog.decode(""));
		if (helper.listener == null)
			return;

		helper.rootView.getWindowVisibleDisplayFrame(helper.visibleFrame);
		// Example: a captured height of 1920 and a visible height of 1200 give 720, which is
		// stored only when it differs from the last value.
		int diff = helper.initialFrame.height() - helper.visibleFrame.height();

		// 防止重复调用
		if (diff == helper.lastKeyboardHeight)
			return;

		helper.lastKeyboardHeight = diff;
	}

}
