/*
 * Touch listener that hides the comment panel when the finger moves up and shows it when it moves
 * down. It acts only once the list is scrolled past its first item and the travel between press
 * and release exceeds fragment.pageSize. It returns false, so the list still receives and handles
 * every touch.
 */
package com.uu.gsd.sdk.ui.special;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {

	private float currentY;
	
	private float lastY;
	
	private int scrollDelta;
	
	private int startDistance;
	
	private SpecArticleDetailFragment fragment;
	
	ScrollTouchListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
		lastY = 0;
		currentY = 0;
		startDistance = 0;
		scrollDelta = 0;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				currentY = event.getY();
				// falls through to reset the deltas
			case MotionEvent.ACTION_CANCEL:
				scrollDelta = 0;
				startDistance = 0;
				break;
			case MotionEvent.ACTION_UP:
				if (fragment.listView.getFirstVisiblePosition() > 0) {
					float y = event.getY();
					// Example: pressing at y=400 and releasing at y=250 with pageSize 100 gives a
					// delta of -150, which exceeds the limit and hides the panel.
					if (Math.abs(y - lastY) > fragment.pageSize) {
						currentY = y;
						scrollDelta = (int) (currentY - lastY);
						if (scrollDelta != 0) {
							if (scrollDelta < 0) {
								SpecArticleDetailFragment.hideCommentPanel(fragment);
							} else {
								SpecArticleDetailFragment.showCommentPanel(fragment);
							}
						}
						lastY = currentY;
					}
				}
				break;
		}
		return false;
	}
}
