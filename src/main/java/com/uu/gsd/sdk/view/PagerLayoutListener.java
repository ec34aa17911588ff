/*
 * On each global layout of the tree it is registered with, sets the owner's page indicator to page
 * 0, which redraws it.
 */
package com.uu.gsd.sdk.view;

import android.view.ViewTreeObserver;

/** Once the pager is laid out, the indicator shows its first page. */
final class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private EmojSelectView owner;

	PagerLayoutListener(EmojSelectView owner) {
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		owner.pageIndicator.setCurrentPage(0);
	}
}
