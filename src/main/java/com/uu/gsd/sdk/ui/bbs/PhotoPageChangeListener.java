/*
 * Keeps a PhotoViewerDialog in step with its pager: each selected page updates the dialog's
 * position and index label, and scroll events are ignored.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.support.v4.view.ViewPager;

/**
 * 切换Dialog中图片展示的监听器.
 * 
 */
final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	private PhotoViewerDialog dialog;

	PhotoPageChangeListener(PhotoViewerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Stored before showPage so the field matches the page shown.
		dialog.currentPosition = position;
		dialog.showPage(position);
	}

}
