/*
 * A FrameLayout that creates a KeyboardStateHelper bound to itself, which registers its layout
 * listener on this view's tree at construction. Each layout pass asks the helper to record the
 * visible window frame, the listener set here is handed to the helper, and detaching removes the
 * helper's layout listener.
 */
package com.uu.gsd.sdk.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyboardFrameLayout extends FrameLayout {

	private KeyboardStateHelper keyboardHelper = new KeyboardStateHelper(this);

	public KeyboardFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardFrameLayout(Context context) {
		super(context);
	}

	public void setOnKeyboardStateListener(KeyboardAudioDeleteListener listener) {
		keyboardHelper.setListener(listener);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs after super.onLayout so the frame is read once this view is laid out; the helper
		// keeps only the first non-empty frame.
		keyboardHelper.captureInitialFrame();
	}

	@Override
	protected void onDetachedFromWindow() {
		keyboardHelper.unregisterListener();
		super.onDetachedFromWindow();
	}
	
}
