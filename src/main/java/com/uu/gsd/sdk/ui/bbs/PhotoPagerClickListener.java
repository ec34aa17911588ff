/*
 * Passes clicks from the photo pager's views on to the listener held by GsdMultiPageAdapter, and
 * does nothing while that listener is null.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

/**
 * Dialog内ViewPager的点击监听器.
 * 
 */
final class PhotoPagerClickListener implements View.OnClickListener {
	private GsdMultiPageAdapter adapter;

	PhotoPagerClickListener(GsdMultiPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v);
		}
	}

}
