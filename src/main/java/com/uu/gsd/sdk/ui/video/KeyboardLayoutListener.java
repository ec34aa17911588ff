/*
 * Detects the soft keyboard on each global layout pass by comparing the window's visible frame
 * with the display height. While the keyboard is open, a hint view is sized to fill the covered
 * area. The fragment's paused field holds the last detected keyboard state, so the hint is changed
 * only when that state flips.
 */
package com.uu.gsd.sdk.ui.video;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.uu.gsd.sdk.util.DisplayUtil;

final class KeyboardLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	private GsdVideoPlayerFragment fragment;

	KeyboardLayoutListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		fragment.contentView.getRootView().getWindowVisibleDisplayFrame(r);
		Display defaultDisplay = ((Activity) fragment.context).getWindow()
				.getWindowManager().getDefaultDisplay();
		int screenHeight;
		// Display.getSize exists from API 13 (HONEYCOMB_MR2). Older systems fall back to the
		// deprecated getHeight.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			defaultDisplay.getSize(size);
			screenHeight = size.y;
		} else {
			screenHeight = defaultDisplay.getHeight();
		}
		// For example, a 1920-pixel display whose visible frame ends at 1100 gives a difference of
		// 820, which is over 100, so the keyboard counts as shown. A difference of 100 pixels or
		// less counts as no keyboard.
		int heightDiff = screenHeight - r.bottom;
		boolean keyboardVisible = heightDiff > 100;
		if (keyboardVisible != fragment.paused) {
			if (keyboardVisible) {
				if (fragment.loginHint != null) {
					// The hint's height is the covered height minus 10dp converted to pixels.
					fragment.loginHint.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, heightDiff - DisplayUtil.dipToPx(fragment.context, 10f)));
					fragment.loginHint.setVisibility(View.VISIBLE);
				}
			} else {
				if (fragment.loginHint != null) {
					fragment.loginHint.setVisibility(View.GONE);
				}
			}
			fragment.paused = keyboardVisible;
		}
	}

}
