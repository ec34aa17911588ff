/*
 * Page-change listener for the banner ViewPager that keeps the holder's page indicator on the
 * selected page. Scroll progress and scroll-state changes are ignored, so the indicator only moves
 * once a page is settled as selected.
 */
package com.uu.gsd.sdk.adapter;

import android.support.v4.view.ViewPager;

final class TopPageChangeListener implements ViewPager.OnPageChangeListener {
	private VideoHomeAdapter.BannerHolder holder;

	TopPageChangeListener(VideoHomeAdapter.BannerHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		holder.indicator.setCurrentPage(position);
	}

}
