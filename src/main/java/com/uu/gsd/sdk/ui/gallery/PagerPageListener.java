/*
 * Each time the pager selects a page, the dialog's mark is set to that photo's picked state.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.support.v4.view.ViewPager;

final class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {
	private PhotoPagerDialog dialog;

	PagerPageListener(PhotoPagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageSelected(int position) {
		dialog.showMark(position);
	}
}
