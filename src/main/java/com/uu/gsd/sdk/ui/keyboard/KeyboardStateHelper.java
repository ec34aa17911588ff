/*
 * Holds the state KeyboardLayoutListener reads and writes: the first captured frame, a scratch
 * rect for the current frame, the last height difference and the listener. The constructor
 * registers the layout listener at once, so captureInitialFrame must have stored a non-empty frame
 * before that listener fires, or it throws.
 */
package com.uu.gsd.sdk.ui.keyboard;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import obfuse.NPStringFog;

public class KeyboardStateHelper {

	KeyboardAudioDeleteListener listener;
	Rect visibleFrame = new Rect();
	Rect initialFrame = new Rect();
	/**
	 * Starts at -1 so the first measured difference, even 0, is stored.
	 */
	int lastKeyboardHeight = -1;
	View rootView;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(
			this);

	/**
	 * 传入的view用来获取ViewTreeObserver，从而注册布局变化监听器
	 */
	public KeyboardStateHelper(View rootView) {
		this.rootView = rootView;

		if (this.rootView == null)
			throw new RuntimeException(KeyboardStateHelper.class.getName() + NPStringFog.decode(""));

		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

	}

	public final void setListener(KeyboardAudioDeleteListener listener) {
		this.listener = listener;
	}

	public final void captureInitialFrame() {
		if (initialFrame.height() == 0)
			rootView.getWindowVisibleDisplayFrame(initialFrame);
	}

	public final void unregisterListener() {
		// removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); on older versions the
		// listener stays registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && rootView != null && layoutListener != null)
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	}

}
